/*
 * Builds, once in a static initializer, per-character lookup tables for JSON reading and writing:
 * hex digits, escape flags, UTF-8 lead-byte lengths, identifier classes and escape replacements.
 * Each table is indexed by a character code, and several start as copies of earlier tables before
 * single entries are overridden, so the order of steps matters. copyHexBytes and copyHexChars hand
 * out clones, and escapeCodesForQuote caches a variant of the escape table per quote character.
 */
package unnamed;

import java.util.Arrays;

public final class JsonCharTables {
    public static final char[] HEX_DIGITS_UPPER = "0123456789ABCDEF".toCharArray();
    public static final char[] HEX_DIGITS_LOWER = "0123456789abcdef".toCharArray();
    public static final byte[] HEX_BYTES_UPPER;
    public static final byte[] HEX_BYTES_LOWER;
    public static final int[] STRING_ESCAPE_FLAGS;
    public static final int[] UTF8_SEQUENCE_LENGTHS;
    public static final int[] IDENTIFIER_CHAR_CLASS;
    public static final int[] KEY_CHAR_CLASS;
    public static final int[] ESCAPE_CLASS_TEXT;
    public static final int[] ESCAPE_REPLACEMENTS;
    public static final int[] HEX_DECODE_VALUES;

    static {
        int index;
        int length = HEX_DIGITS_UPPER.length;
        HEX_BYTES_UPPER = new byte[length];
        HEX_BYTES_LOWER = new byte[length];
        for (index = 0; index < length; ++index) {
            JsonCharTables.HEX_BYTES_UPPER[index] = (byte)HEX_DIGITS_UPPER[index];
            JsonCharTables.HEX_BYTES_LOWER[index] = (byte)HEX_DIGITS_LOWER[index];
        }
        int[] table = new int[256];
        // Codes 0 to 31 become -1 and two more codes become 1; every other entry stays 0.
        for (index = 0; index < 32; ++index) {
            table[index] = -1;
        }
        table[34] = 1;
        table[92] = 1;
        STRING_ESCAPE_FLAGS = table;
        int flagsLength = table.length;
        int[] sequenceLengths = new int[flagsLength];
        System.arraycopy(table, 0, sequenceLengths, 0, flagsLength);
        // Lead bytes of multi-byte UTF-8 sequences map to the sequence length.
        for (index = 128; index < 256; ++index) {
            // For example 195 & 224 is 192, giving 2; 226 & 240 is 224, giving 3; 240 & 248 is
            // 240, giving 4; 128 and codes from 248 up match no pattern and get -1.
            sequenceLengths[index] = (index & 224) == 192 ? 2 : (((index & 240) == 224 ? 3 : ((index & 248) == 240 ? 4 : -1)));
        }
        UTF8_SEQUENCE_LENGTHS = sequenceLengths;
        table = new int[256];
        Arrays.fill(table, -1);
        // Every code starts at -1; from 33 up, characters Java accepts inside identifiers become
        // 0, and five further codes are also set to 0.
        for (index = 33; index < 256; ++index) {
            if (!Character.isJavaIdentifierPart((char)index)) continue;
            table[index] = 0;
        }
        table[64] = 0;
        table[35] = 0;
        table[42] = 0;
        table[45] = 0;
        table[43] = 0;
        IDENTIFIER_CHAR_CLASS = table;
        table = new int[256];
        System.arraycopy(JsonCharTables.IDENTIFIER_CHAR_CLASS, 0, table, 0, 256);
        Arrays.fill(table, 128, 128, 0);
        KEY_CHAR_CLASS = table;
        table = new int[256];
        // Codes 128 to 255 reuse the UTF-8 sequence lengths, codes below 32 are -1, and four
        // single codes are then overridden.
        System.arraycopy(JsonCharTables.UTF8_SEQUENCE_LENGTHS, 128, table, 128, 128);
        Arrays.fill(table, 0, 32, -1);
        table[9] = 0;
        table[10] = 10;
        table[13] = 13;
        table[42] = 42;
        ESCAPE_CLASS_TEXT = table;
        // This table is filled but not kept.
        table = new int[256];
        System.arraycopy(JsonCharTables.UTF8_SEQUENCE_LENGTHS, 128, table, 128, 128);
        Arrays.fill(table, 0, 32, -1);
        table[32] = 1;
        table[9] = 1;
        table[10] = 10;
        table[13] = 13;
        table[47] = 47;
        table[35] = 35;
        // Only 128 entries: codes below 32 are -1 except five that receive a replacement character
        // code, while codes 34 and 92 map to themselves.
        table = new int[128];
        for (index = 0; index < 32; ++index) {
            table[index] = -1;
        }
        table[34] = 34;
        table[92] = 92;
        table[8] = 98;
        table[9] = 116;
        table[12] = 102;
        table[10] = 110;
        table[13] = 114;
        ESCAPE_REPLACEMENTS = table;
        HEX_DECODE_VALUES = new int[256];
        Arrays.fill(HEX_DECODE_VALUES, -1);
        // Maps the codes of '0' to '9' to 0 to 9 and of 'A' to 'F' and 'a' to 'f' to 10 to 15,
        // e.g. 'c' (99) gives 99 - 97 + 10 = 12; all other codes stay -1.
        for (index = 0; index < 10; ++index) {
            JsonCharTables.HEX_DECODE_VALUES[index + 48] = index;
        }
        index = 0;
        while (index < 6) {
            JsonCharTables.HEX_DECODE_VALUES[index + 97] = HEX_DECODE_VALUES[index + 65] = index + 10;
            ++index;
        }
    }

    /**
     * Returns a fresh clone, so a caller changing the array cannot alter the shared table.
     */
    public static byte[] copyHexBytes(boolean upperCase) {
        byte[] copy = upperCase ? HEX_BYTES_UPPER.clone() : HEX_BYTES_LOWER.clone();
        return copy;
    }

    public static char[] copyHexChars(boolean upperCase) {
        char[] copy = upperCase ? HEX_DIGITS_UPPER.clone() : HEX_DIGITS_LOWER.clone();
        return copy;
    }

    // Returns the escape table for the given quote character; tables for quotes other than '"' are built once and cached.
    public static int[] escapeCodesForQuote(int quoteChar) {
        if (quoteChar == 34) {
            return ESCAPE_REPLACEMENTS;
        }
        EscapeCache cache = EscapeCache.INSTANCE;
        int[] table = cache.tablesByChar[quoteChar];
        // On first use the copy marks the quote's own code -1 if it had no replacement yet, so
        // that quote is treated like a control character.
        if (table == null) {
            table = Arrays.copyOf(ESCAPE_REPLACEMENTS, 128);
            if (table[quoteChar] == 0) {
                table[quoteChar] = -1;
            }
            cache.tablesByChar[quoteChar] = table;
        }
        return table;
    }

    public static final class EscapeCache {
        public static final EscapeCache INSTANCE = new EscapeCache();
        public int[][] tablesByChar = new int[128][];
    }
}
