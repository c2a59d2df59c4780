/*
 * Caches strings in a fixed 4096-slot table indexed by the low 12 bits of a caller-supplied hash,
 * so repeated keys resolve to one interned String. The first string to reach a slot is interned
 * and kept there for good; a later different string landing in the same slot is returned as a new
 * uninterned String without replacing it. The constructor seeds the table with "$ref" and
 * JSON.DEFAULT_TYPE_KEY.
 */
package unnamed;
import com.alibaba.fastjson.JSON;

public final class CharInternCache {
    public final String[] buckets;
    public final int hashMask;

    public CharInternCache() {
        int mask = 0xFFF;
        this.hashMask = mask;
        this.buckets = new String[mask + 1];
        this.internSubstring("$ref", 0, 4, 1185263);
        String reservedKey = JSON.DEFAULT_TYPE_KEY;
        this.internSubstring(reservedKey, 0, reservedKey.length(), JSON.DEFAULT_TYPE_KEY.hashCode());
    }

    /**
     * Returns the cached String only when the slot holds one with the same hash, length and
     * characters. For example hash 0x12345 maps to slot 0x345, and the hash must equal
     * String.hashCode of the characters for a match.
     */
    public final String findOrInternChars(char[] chars, int offset, int len, int hash) {
        int index = this.hashMask & hash;
        String symbol = this.buckets[index];
        if (symbol != null) {
            boolean matches = false;
            if (hash == symbol.hashCode() && len == symbol.length()) {
                int i = 0;
                while (true) {
                    if (i >= len) {
                        matches = true;
                        break;
                    }
                    if (chars[offset + i] != symbol.charAt(i)) {
                        break;
                    }
                    ++i;
                }
            }
            if (matches) {
                return symbol;
            }
            return new String(chars, offset, len);
        }

        symbol = new String(chars, offset, len).intern();
        this.buckets[index] = symbol;
        return symbol;
    }

    /**
     * Same lookup for a range of str; when the slot is empty and len differs from str's length,
     * only the copied range is interned.
     */
    public final String internSubstring(String str, int offset, int len, int hash) {
        int index = this.hashMask & hash;
        String symbol = this.buckets[index];
        if (symbol != null) {
            if (hash != symbol.hashCode() || len != symbol.length() || !str.startsWith(symbol, offset)) {
                char[] chars = new char[len];
                str.getChars(offset, len + offset, chars, 0);
                symbol = new String(chars);
            }
        } else {
            if (len != str.length()) {
                char[] chars = new char[len];
                str.getChars(offset, len + offset, chars, 0);
                str = new String(chars);
            }

            symbol = str.intern();
            this.buckets[index] = symbol;
        }
        return symbol;
    }
}
