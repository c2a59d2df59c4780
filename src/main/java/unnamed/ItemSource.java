/*
 * Extends SuspendingSource under its own name without adding members.
 */
package unnamed;

public interface ItemSource<T> extends SuspendingSource<T> {
}
