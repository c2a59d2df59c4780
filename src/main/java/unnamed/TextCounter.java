/*
 * Holds a text string and an offset into it, starting at 0.
 */
package unnamed;

public final class TextCounter {
    public int offset = 0;
    public String text;

    public TextCounter(String str) {
        this.text = str;
    }
}
