/*
 * Wraps one string so toString renders it between angle brackets; a null text shows as <null>.
 */
package unnamed;

public final class BracketedString {
    public final String text;

    @Override
    public String toString() {
        return '<' + this.text + '>';
    }

    public BracketedString(String text) {
        this.text = text;
    }
}
