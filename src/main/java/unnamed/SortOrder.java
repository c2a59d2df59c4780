/*
 * Two sort directions, ascending and descending, with no further state.
 */
package unnamed;

public enum SortOrder {
    ASC, DESC
}
