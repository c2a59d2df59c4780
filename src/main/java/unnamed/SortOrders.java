/*
 * Declares two sort directions, ascending and descending.
 */
package unnamed;

public interface SortOrders {
    enum Order {
        ASCENDING,
        DESCENDING,
    }
}
