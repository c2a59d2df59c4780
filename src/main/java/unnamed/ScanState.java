/*
 * Mutable holder of a found flag and a position that starts at -1.
 */
package unnamed;

public final class ScanState {
    public boolean found;
    public int position = -1;
}
