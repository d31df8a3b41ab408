/*
 * Stand-in for Play services' OnCompleteListener (see h_2): told when a task is complete.
 */
package x8;

public interface c_2<T> {
    void a(h_2<T> task);
}
