/*
 * Checks IntrusiveLinkedDeque, whose elements carry their own links. Node implements LinkedNode
 * with plain next and previous fields, so the tests read those fields directly to see how the
 * deque rewires neighbours on removal. Each test builds a deque of a, b and c in that order. It
 * then checks polling from either end, removal from the middle and the tail, size, iteration in
 * both directions and clear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IntrusiveLinkedDequeTest {
    /**
     * Minimal node whose links the deque sets through these accessors. The fields are
     * package-visible so the tests can assert on them.
     */
    static final class Node implements LinkedNode<Node> {
        Node next;
        Node previous;

        public Node getNext() {
            return next;
        }

        public void setNext(Node next) {
            this.next = next;
        }

        public Node getPrevious() {
            return previous;
        }

        public void setPrevious(Node previous) {
            this.previous = previous;
        }
    }

    /**
     * JUnit creates a new instance for each test method, so these nodes are fresh each time and
     * links left by one test never carry over.
     */
    private final Node a = new Node();
    private final Node b = new Node();
    private final Node c = new Node();

    private IntrusiveLinkedDeque<Node> dequeOfThree() {
        IntrusiveLinkedDeque<Node> deque = new IntrusiveLinkedDeque<>();
        deque.add(a);
        deque.add(b);
        deque.add(c);
        return deque;
    }

    @Test
    public void pollFirstKeepsTheOtherElements() {
        IntrusiveLinkedDeque<Node> deque = dequeOfThree();
        assertSame(a, deque.pollFirst());
        assertSame(b, deque.peekFirst());
        assertSame(c, deque.peekLast());
        // The new head's previous link must be cleared, not left pointing at the removed a.
        assertNull(b.previous);
    }

    @Test
    public void pollLastKeepsTheOtherElements() {
        IntrusiveLinkedDeque<Node> deque = dequeOfThree();
        assertSame(c, deque.pollLast());
        assertSame(a, deque.peekFirst());
        assertSame(b, deque.peekLast());
        // The new tail's next link must be cleared, not left pointing at the removed c.
        assertNull(b.next);
    }

    @Test
    public void removeOfMiddleAndTailRelinksNeighbours() {
        IntrusiveLinkedDeque<Node> deque = dequeOfThree();
        deque.remove(b);
        // Removing b joins a and c directly in both directions.
        assertSame(c, a.next);
        assertSame(a, c.previous);
        deque.remove(c);
        assertSame(a, deque.peekFirst());
        assertSame(a, deque.peekLast());
        // After c is removed, a is both head and tail and has no next link.
        assertNull(a.next);
    }

    @Test
    public void sizeIterationAndClearWalkEveryElement() {
        IntrusiveLinkedDeque<Node> deque = dequeOfThree();
        assertEquals(3, deque.size());
        List<Node> forward = new ArrayList<>();
        deque.iterator().forEachRemaining(forward::add);
        List<Node> backward = new ArrayList<>();
        deque.descendingIterator().forEachRemaining(backward::add);
        assertEquals(Arrays.asList(a, b, c), forward);
        assertEquals(Arrays.asList(c, b, a), backward);
        deque.clear();
        // After clear, b is no longer found.
        assertFalse(deque.contains(b));
    }
}
