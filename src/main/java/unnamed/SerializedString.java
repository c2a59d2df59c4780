/*
 * Holds a fixed string together with lazily cached JSON forms from Jackson's JsonStringEncoder:
 * escaped characters, escaped UTF-8 bytes and plain UTF-8 bytes. The encode and decode methods
 * copy one of these forms into a caller's array at an offset. They return the number of units
 * copied, or -1 if the form would not fit. Java serialization writes only the string and rebuilds
 * a fresh instance through readResolve, so no cache is carried over.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import com.fasterxml.jackson.core.io.JsonStringEncoder;

public final class SerializedString implements CharByteCodec, Serializable {
    private static final long serialVersionUID = 1L;

    public static final JsonStringEncoder encoder = JsonStringEncoder.getInstance();

    public final String value;

    /**
     * Lazily-constructed representation, needed when using {@link #toRawBytes()} and {@link
     * #decodeBytesInto}.
     */
    public byte[] quotedUtf8Bytes;

    /**
     * Lazily-constructed representation, needed when using {@link #toByteArray()} and {@link
     * #encodeBytesInto}.
     */
    public byte[] utf8Bytes;

    /**
     * Lazily constructed character representation; constructed only if necessary
     */
    public char[] quotedChars;

    /**
     * readObject fills this field because it cannot assign the final value field; readResolve then
     * wraps the string in a new instance.
     */
    public transient String deserializedValue;

    public SerializedString(String v) {
        if (v == null) {
            // Null is rejected here because every cache and equals/hashCode dereference value.
            throw new IllegalStateException("Null String illegal for SerializedString");
        }
        value = v;
    }

    /*
    ///////////////////////////////// Serializable
    ////////////////////////////////*/

    private void readObject(ObjectInputStream in) throws IOException {
        deserializedValue = in.readUTF();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // writeUTF uses modified UTF-8 with a 2-byte length, so a string whose encoding exceeds
        // 65535 bytes fails with UTFDataFormatException.
        out.writeUTF(value);
    }

    /*
    ///////////////////////////////// CharByteCodec impl
    ////////////////////////////////*/

    @Override
    public char[] toCharArray() {
        if ( quotedChars == null) {
            quotedChars = encoder.quoteAsString(value);
        }
        return quotedChars;
    }

    @Override
    public byte[] toByteArray() {
        byte[] result = utf8Bytes;
        if ( result == null) {
            // quoteAsUTF8 escapes JSON special characters and then encodes as UTF-8. Plain UTF-8
            // without escaping is cached separately in quotedUtf8Bytes.
            utf8Bytes = result = encoder.quoteAsUTF8(value);
        }
        return result;
    }

    @Override
    public int encodeBytesInto(byte[] dst, int start) {
        byte[] b = this.utf8Bytes;
        if (b == null) {
            utf8Bytes = b = encoder.quoteAsUTF8(value);
        }
        final int offset = b.length;
        // The space check comes before the copy. For example, the value a"b escapes to 4 bytes, so
        // start 6 in an 8-byte array gives 10 > 8 and returns -1 with dst untouched.
        if (start + offset > dst.length) {
            return -1;
        }
        System.arraycopy(b, 0, dst, start, offset);
        return offset;
    }

    @Override
    public int encodeCharsInto(char[] dst, int start) {
        // Unlike the other three copy methods, this one copies the raw unescaped value and not a
        // cached encoding.
        final String text = value;
        final int offset = text.length();
        if (start + offset > dst.length) {
            return -1;
        }
        text.getChars(0, offset, dst, start);
        return offset;
    }

    @Override
    public int decodeBytesInto(byte[] dst, int start) {
        byte[] raw = quotedUtf8Bytes;
        if (raw == null) {
            // encodeAsUTF8 encodes without JSON escaping, so this copies the same bytes that
            // toRawBytes returns.
            quotedUtf8Bytes = raw = encoder.encodeAsUTF8(value);
        }
        final int offset = raw.length;
        if (start + offset > dst.length) {
            return -1;
        }
        System.arraycopy(raw, 0, dst, start, offset);
        return offset;
    }

    @Override
    public int decodeCharsInto(char[] dst, int start) {
        char[] ch = this.quotedChars;
        if (ch == null) {
            this.quotedChars = ch = encoder.quoteAsString(value);
        }
        final int clen = ch.length;
        if (start + clen > dst.length) {
            return -1;
        }
        System.arraycopy(ch, 0, dst, start, clen);
        return clen;
    }

    /*
    ///////////////////////////////// Standard method overrides
    ////////////////////////////////*/

    @Override
    public String toString() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Equality requires the exact same class and equal values; the cached encodings play no
        // part.
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;

        return value.equals(((SerializedString) o).value);
    }

    /*
    ///////////////////////////////// Internal methods:
    ////////////////////////////////*/

    /**
     * We need bit of trickery to ensure that serialization of String by "writeUTF" produces
     * serialization of SerializableString, not String itself.
     */
    public Object readResolve() {
        return new SerializedString(deserializedValue);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public byte[] toRawBytes() {
        byte[] raw = quotedUtf8Bytes;
        if (raw == null) {
            quotedUtf8Bytes = raw = encoder.encodeAsUTF8(value);
        }
        return raw;
    }
}
