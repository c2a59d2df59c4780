/*
 * Declares the forward and backward links of a doubly linked node of its own type.
 */
package unnamed;

public interface LinkedNode<T extends LinkedNode<T>> {

    T getNext();

    void setNext(T next);

    T getPrevious();

    void setPrevious(T previous);

}
