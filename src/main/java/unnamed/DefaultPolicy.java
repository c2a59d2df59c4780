/*
 * Adds nothing to FlatBufferTable; all behavior comes from the superclass.
 */
package unnamed;

public final class DefaultPolicy extends FlatBufferTable {
}
