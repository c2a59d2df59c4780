/*
 * Holds a count together with an array of SubItem entries.
 */
package unnamed;

public final class IndexedItems {

    public final int count;

    public final SubItem[] items;

    @Deprecated
    public IndexedItems(int count, SubItem[] items){
        this.count = count;
        this.items = items;
    }

}
