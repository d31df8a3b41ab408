/*
 * Wraps each element from the delegate in a new VisitableValue as it is taken, while hasNext and
 * remove pass straight through to the delegate.
 */
package app.iter;

import java.util.Iterator;

public class MappingIterator implements Iterator {

    private Iterator delegate;

    public MappingIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public Visitable next() {
        return new VisitableValue(delegate.next());
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
