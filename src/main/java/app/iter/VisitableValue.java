/*
 * Holds one value and passes it to the visitor's visit method on accept.
 */
package app.iter;

public class VisitableValue implements Visitable {

    private Object value;

    public VisitableValue(Object value) {
        this.value = value;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(value);
    }
}
