package app.iter;

/**
 * A value that hands itself to a visitor.
 */
public interface Visitable {

    void accept(Visitor visitor);
}
