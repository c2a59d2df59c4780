/*
 * Name transformer that wraps a name in a fixed prefix and suffix and can undo it. For prefix
 * "get" and suffix "_v", "name" becomes "getname_v" and reverse of "getname_v" gives "name", while
 * reverse returns null for a string lacking either part.
 */
package unnamed;

public final class PrePostfixTransformer extends com.fasterxml.jackson.databind.util.NameTransformer {
    public final String prefix;
    public final String suffix;

    @Override
    public final String toString() {
        return "[PreAndSuffixTransformer('" + this.prefix + "','" + this.suffix + "')]";
    }


    public PrePostfixTransformer(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final String transform(String str) {
        return this.prefix + str + this.suffix;
    }

    @Override
    public final String reverse(String str) {
        if (str.startsWith(this.prefix)) {
            String rest = str.substring(this.prefix.length());
            if (rest.endsWith(this.suffix)) {
                return rest.substring(0, rest.length() - this.suffix.length());
            }
        }
        return null;
    }
}
