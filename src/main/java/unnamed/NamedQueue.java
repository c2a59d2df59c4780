/*
 * Pairs a mutable name with an initially empty, untyped LinkedList of items.
 */
package unnamed;

import java.util.LinkedList;

public final class NamedQueue
{
    public String name;
    public LinkedList items;
    
    public NamedQueue(final String name) {
        this.items = new LinkedList();
        this.name = name;
    }
}
