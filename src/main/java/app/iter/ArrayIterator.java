/*
 * Walks any Java array, primitive ones included, by reflection and returns elements in index
 * order. Array.get boxes primitive values, so an int array yields Integer objects. A non-array
 * argument is rejected at construction.
 */
package app.iter;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ArrayIterator implements Iterator {

    private final Object array;
    private int index = 0;

    public ArrayIterator(Object array) {
        if (!array.getClass().isArray()) {
            throw new IllegalArgumentException("not an array");
        }

        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < Array.getLength(array);
    }

    @Override
    public Object next() {
        return Array.get(array, index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
