/*
 * Abstract base implementing Support while declaring no members of its own.
 */
package unnamed;

public abstract class AbstractSupport implements Support {
}
