/*
 * Writes primitive arrays as JSON arrays into the context's writer. Integer, boolean and floating
 * arrays are written element by element between brackets with commas, and NaN becomes null. Byte
 * arrays go to the writer's own byte-array routine. Any other object is treated as a char array
 * and written as one string. With single quotes on, the chars are copied into the buffer and
 * escaped in place; otherwise they go through the double-quoted string writer.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public final class PrimitiveArraySerializer implements ObjectSerializer {
    public static PrimitiveArraySerializer instance = new PrimitiveArraySerializer();

    @Override
    public final void write(SerializeContext serializeContext, Object obj, Object fieldName, Type type, int features) throws IOException {
        JsonWriter2 out = serializeContext.out;
        if (obj == null) {
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        // Loop index for the arrays; for char arrays it counts characters to escape.
        int index = 0;
        if (obj instanceof int[]) {
            int[] ints = (int[]) obj;
            // 91, 44 and 93 are the char codes of '[', ',' and ']'. A comma goes before every
            // element except the first, so an empty array prints [].
            out.write(91);
            while (index < ints.length) {
                if (index != 0) {
                    out.write(44);
                }
                out.writeInt(ints[index]);
                index++;
            }
            out.write(93);
            return;
        }
        if (obj instanceof short[]) {
            short[] shorts = (short[]) obj;
            out.write(91);
            while (index < shorts.length) {
                if (index != 0) {
                    out.write(44);
                }
                // Shorts widen to int and use the same integer writer.
                out.writeInt(shorts[index]);
                index++;
            }
            out.write(93);
            return;
        }
        if (obj instanceof long[]) {
            long[] longs = (long[]) obj;
            out.write(91);
            while (index < longs.length) {
                if (index != 0) {
                    out.write(44);
                }
                out.writeLong(longs[index]);
                index++;
            }
            out.write(93);
            return;
        }
        if (obj instanceof boolean[]) {
            boolean[] booleans = (boolean[]) obj;
            out.write(91);
            while (index < booleans.length) {
                if (index != 0) {
                    out.write(44);
                }
                // Booleans are written as the bare words true and false.
                out.write(booleans[index] ? "true" : "false");
                index++;
            }
            out.write(93);
            return;
        }
        if (obj instanceof float[]) {
            float[] floats = (float[]) obj;
            out.write(91);
            while (index < floats.length) {
                if (index != 0) {
                    out.write(44);
                }
                float f = floats[index];
                // NaN has no JSON form, so it becomes null. Infinities are not checked and are
                // written as Float.toString text.
                if (Float.isNaN(f)) {
                    out.writeNullValue();
                } else {
                    out.writeRaw(Float.toString(f));
                }
                index++;
            }
            out.write(93);
            return;
        }
        if (obj instanceof double[]) {
            double[] doubles = (double[]) obj;
            out.write(91);
            while (index < doubles.length) {
                if (index != 0) {
                    out.write(44);
                }
                double d = doubles[index];
                if (Double.isNaN(d)) {
                    out.writeNullValue();
                } else {
                    out.writeRaw(Double.toString(d));
                }
                index++;
            }
            out.write(93);
            return;
        }
        if (obj instanceof byte[]) {
            out.writeByteArray((byte[]) obj);
            return;
        }
        // Any type not matched above must be a char[]; other objects fail this cast with
        // ClassCastException.
        char[] chars = (char[]) obj;
        if (out.useSingleQuotes) {
            int length = chars.length;
            // Room needed before escaping is the chars plus two quotes. For example, 5 chars at
            // count 10 need newCount 17.
            int newCount = out.count + length + 2;
            if (newCount > out.buf.length) {
                // When the buffer is too small and a backing writer exists, the chars are streamed
                // one at a time with escapes instead of growing the buffer. Without a writer, the
                // buffer grows to fit.
                if (out.writer != null) {
                    out.write(39);
                    while (index < chars.length) {
                        char ch = chars[index];
                        // Escaped chars are control chars up to '\r', backslash, single quote, and
                        // '/' only when WriteSlashAsSpecial is on. Each is written as a backslash
                        // plus its replacement from replaceChars.
                        if (ch <= '\r' || ch == '\\' || ch == '\'' || ch == '/' && out.isEnabled(SerializerFeature.WriteSlashAsSpecial)) {
                            out.write(92);
                            ch = JsonIoUtils.replaceChars[ch];
                        }
                        out.write(ch);
                        index++;
                    }
                    out.write(39);
                    return;
                }
                out.expandCapacity(newCount);
            }
            int start = out.count;
            int contentStart = start + 1;
            int end = length + contentStart;
            char[] buf = out.buf;
            // The fast path writes the opening quote and copies the raw chars in; escapes are then
            // inserted in place.
            buf[start] = '\'';
            System.arraycopy(chars, 0, buf, contentStart, chars.length);
            out.count = newCount;
            char lastSpecialChar = '\0';
            int lastSpecialIndex = -1;
            // This first pass counts the chars to escape in index and remembers the last one and
            // its position.
            for (int i = contentStart; i < end; i++) {
                char ch = out.buf[i];
                if (ch <= '\r' || ch == '\\' || ch == '\'' || ch == '/' && out.isEnabled(SerializerFeature.WriteSlashAsSpecial)) {
                    lastSpecialChar = ch;
                    lastSpecialIndex = i;
                    index++;
                }
            }
            // Each escape adds one backslash, so the final length is newCount plus the escape
            // count. For example, a'b (3 chars) at count 0 gives newCount 5 and finalCount 6.
            int finalCount = newCount + index;
            // The buffer may need to grow again to fit the backslashes.
            if (finalCount > out.buf.length) {
                out.expandCapacity(finalCount);
            }
            out.count = finalCount;
            // With exactly one escape, the tail after it shifts right by one, and the backslash
            // and replacement go in its place.
            if (index == 1) {
                char[] source = out.buf;
                int escapedIndex = lastSpecialIndex + 1;
                System.arraycopy(source, escapedIndex, source, lastSpecialIndex + 2, (end - lastSpecialIndex) - 1);
                char[] target = out.buf;
                target[lastSpecialIndex] = '\\';
                target[escapedIndex] = JsonIoUtils.replaceChars[lastSpecialChar];
            } else if (index > 1) {
                char[] source = out.buf;
                int escapedIndex = lastSpecialIndex + 1;
                System.arraycopy(source, escapedIndex, source, lastSpecialIndex + 2, (end - lastSpecialIndex) - 1);
                char[] target = out.buf;
                target[lastSpecialIndex] = '\\';
                target[escapedIndex] = JsonIoUtils.replaceChars[lastSpecialChar];
                // shiftedEnd tracks where the content ends, moving one further with each
                // insertion.
                int shiftedEnd = end + 1;
                for (int i = escapedIndex - 2; i >= contentStart; i--) {
                    char ch = out.buf[i];
                    if (ch <= '\r' || ch == '\\' || ch == '\'' || ch == '/' && out.isEnabled(SerializerFeature.WriteSlashAsSpecial)) {
                        char[] shiftSource = out.buf;
                        int nextIndex = i + 1;
                        System.arraycopy(shiftSource, nextIndex, shiftSource, i + 2, (shiftedEnd - i) - 1);
                        char[] shiftTarget = out.buf;
                        shiftTarget[i] = '\\';
                        shiftTarget[nextIndex] = JsonIoUtils.replaceChars[ch];
                        shiftedEnd++;
                    }
                }
            }
            // The closing quote is written last, into the final slot once every escape is in
            // place.
            out.buf[out.count - 1] = '\'';
        } else {
            // Without single quotes, the chars are wrapped in a String and passed to the
            // double-quoted writer.
            out.writeStringWithDoubleQuote(new String(chars), '\0');
        }
    }
}
