/*
 * A Jackson name transformer that prepends a fixed prefix to a property name and strips it when
 * reversing.
 */
package unnamed;

public final class PrefixTransformer extends com.fasterxml.jackson.databind.util.NameTransformer {
    public final String prefix;

    public PrefixTransformer(String str) {
        super();
        this.prefix = str;
    }

    @Override
    public final String transform(String str) {
        return this.prefix + str;
    }

    @Override
    public final String reverse(String str) {
        // A name without the prefix maps back to null. With prefix "x_", "x_id" gives "id" and
        // "id" gives null.
        return str.startsWith(this.prefix) ? str.substring(this.prefix.length()) : null;
    }

    @Override
    public final String toString() {
        return "[PrefixTransformer('" + this.prefix + "')]";
    }
}
