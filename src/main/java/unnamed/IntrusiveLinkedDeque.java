/*
 * A deque whose elements are LinkedNode objects that carry their own previous and next links, so
 * no wrapper is allocated per element. Only head and tail are stored. Membership is judged from a
 * node's own links, so a node that is already linked is refused when offered again. Offers and
 * polls update the ends and the neighbour links together. size walks the whole chain on each call.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntrusiveLinkedDeque<E extends LinkedNode<E>> extends AbstractCollection implements Deque {
    public E head;
    public E tail;

    public IntrusiveLinkedDeque() {
    }

    /**
     * element, getFirst and getLast throw NoSuchElementException on an empty deque, while peek,
     * peekFirst and peekLast return null.
     */
    public final E element() {
        this.checkNotEmpty();
        return this.head;
    }

    public final E getFirst() {
        this.checkNotEmpty();
        return this.head;
    }

    public final E getLast() {
        this.checkNotEmpty();
        return this.tail;
    }

    public final E remove() {
        return this.removeFirst();
    }

    /**
     * Only LinkedNode arguments that pass isLinked are unlinked. Anything else, including null,
     * returns false without touching the chain.
     */
    public final boolean remove(Object o) {
        LinkedNode node;
        boolean removed;
        if (o instanceof LinkedNode) {
            node = (LinkedNode) o;
            if (this.isLinked(node)) {
                this.unlink((E) node);
                removed = true;
            } else {
                removed = false;
            }

            if (removed) {
                return true;
            }
        }

        return false;
    }

    public final void checkNotEmpty() {
        if (isEmpty()) throw new NoSuchElementException();
    }

    /**
     * A non-LinkedNode argument throws ClassCastException. An already linked node makes add return
     * false instead of throwing.
     */
    public final boolean add(Object o) {
        return this.offerLast((E) (LinkedNode) o);
    }

    /**
     * addFirst, addLast and push turn a refused offer, meaning the node is already linked, into
     * IllegalArgumentException.
     */
    public final void addFirst(Object o) {
        if (!this.offerFirst((E) (LinkedNode) o)) {
            throw new IllegalArgumentException();
        }
    }

    public final void addLast(Object o) {
        if (!this.offerLast((E) (LinkedNode) o)) {
            throw new IllegalArgumentException();
        }
    }

    // A node is in the deque if it has a neighbour or is the only element
    public final boolean isLinked(LinkedNode<?> node) {
        // A free node must have both links null. A removed node left with stale links would look
        // linked and could not be added again.
        return node.getNext() != null || node.getPrevious() != null || node == this.head;
    }

    public final boolean offerFirst(E node) {
        if (this.isLinked(node)) return false;
        E nextElement = this.head;
        this.head = node;
        // On an empty deque the new node becomes both head and tail. Otherwise the old head takes
        // the new node as its previous.
        if (nextElement == null) {
            this.tail = node;
        } else {
            nextElement.setPrevious(node);
            node.setNext(nextElement);
        }
        return true;
    }

    public final void clear() {
        LinkedNode node;
        // next is read before the links are cleared, because clearing first would end the walk
        // after one node. Clearing each node lets it be offered again later.
        for (LinkedNode e = this.head; e != null; e = node) {
            node = e.getNext();
            e.setPrevious(null);
            e.setNext(null);
        }
        this.tail = null;
        this.head = null;
    }

    public final boolean contains(Object o) {
        return o instanceof LinkedNode && this.isLinked((LinkedNode<?>) o);
    }

    public final boolean offerLast(E node) {
        if (!isLinked(node)) {
            E nextElement = this.tail;
            this.tail = node;
            if (nextElement == null) {
                this.head = node;
            } else {
                nextElement.setNext(node);
                node.setPrevious(nextElement);
            }
            return true;
        }
        return false;
    }

    public final Iterator<E> descendingIterator() {
        return new NodeIterator(this.tail) {
            public final E advance() {
                return this.next.getPrevious();
            }
        };
    }

    public final E pollFirst() {
        if (isEmpty()) return null;
        E nextNode = this.head;
        E nextElement = nextNode.getNext();
        // Clearing next returns the removed head to the free state that isLinked expects, since
        // its previous is already null. Polling the only element makes head null, so tail is reset
        // as well.
        nextNode.setNext(null);
        this.head = nextElement;
        if (nextElement == null) {
            this.tail = null;
        } else {
            nextElement.setPrevious(null);
        }
        return nextNode;
    }

    public final E pollLast() {
        if (isEmpty()) return null;
        E previousNode = this.tail;
        E nextElement = previousNode.getPrevious();
        previousNode.setPrevious(null);
        this.tail = nextElement;
        if (nextElement == null) {
            this.head = null;
        } else {
            nextElement.setNext(null);
        }
        return previousNode;
    }

    public final E removeFirst() {
        this.checkNotEmpty();
        return this.pollFirst();
    }

    public final boolean isEmpty() {
        return this.head == null;
    }

    public final Iterator<E> iterator() {
        return new NodeIterator(this.head) {
            public final E advance() {
                return this.next.getNext();
            }
        };
    }

    /**
     * The node must belong to this deque, which remove checks with isLinked. Example: unlinking B
     * from A-B-C joins A to C and clears both of B's links. A head node moves head to its
     * successor, and a tail node moves tail to its predecessor.
     */
    public final void unlink(E node) {
        E nextNode = node.getPrevious();
        E nextElement = node.getNext();
        if (nextNode == null) {
            this.head = nextElement;
        } else {
            nextNode.setNext(nextElement);
            node.setPrevious(null);
        }
        if (nextElement == null) {
            LinkedNode nextNode2 = nextNode;
            this.tail = (E) nextNode2;
        } else {
            nextElement.setPrevious(nextNode);
            node.setNext(null);
        }
    }

    public final boolean offer(Object o) {
        return this.offerLast((E) (LinkedNode) o);
    }

    public final boolean offerFirst(Object o) {
        return this.offerFirst((E) (LinkedNode) o);
    }

    public final boolean offerLast(Object o) {
        return this.offerLast((E) (LinkedNode) o);
    }

    public final E peek() {
        return this.head;
    }

    public final E peekFirst() {
        return this.head;
    }

    public final E peekLast() {
        return this.tail;
    }

    public final E poll() {
        return this.pollFirst();
    }

    public final E pop() {
        return this.removeFirst();
    }

    public final void push(Object o) {
        if (!this.offerFirst((E) (LinkedNode) o)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns true if any single removal succeeded. The two occurrence methods below just call
     * remove, because a node can be linked at most once.
     */
    public final boolean removeAll(Collection c) {
        boolean changed = false;
        for (Object o : c) {
            changed |= this.remove(o);
        }
        return changed;
    }

    public final boolean removeFirstOccurrence(Object o) {
        return this.remove(o);
    }

    public final E removeLast() {
        this.checkNotEmpty();
        return this.pollLast();
    }

    public final boolean removeLastOccurrence(Object o) {
        return this.remove(o);
    }

    public final int size() {
        int counter = 0;
        for (E currentElement = this.head; currentElement != null; currentElement = currentElement.getNext()) {
            ++counter;
        }
        return counter;
    }

    /**
     * Holds the node to be returned next. advance runs before that node is handed out, so the
     * following node is fixed at that moment.
     */
    public abstract class NodeIterator implements Iterator<E> {
        public E next;

        public NodeIterator(E node) {
            this.next = node;
        }

        public abstract E advance();

        public final boolean hasNext() {
            return this.next != null;
        }

        public final E next() {
            if (!this.hasNext()) throw new NoSuchElementException();
            E returnNode = this.next;
            this.next = this.advance();
            return returnNode;
        }

        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
