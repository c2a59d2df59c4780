package unnamed;

import java.util.Arrays;

public final class StringEncoder {
    public static final char[] HEX_CHARS = JsonCharTables.copyHexChars(true);
    public static final byte[] HEX_BYTES = JsonCharTables.copyHexBytes(true);
    /**
     * All state lives in locals and the static tables are only read, so one shared instance serves
     * every caller.
     */
    public static final StringEncoder INSTANCE = new StringEncoder();

    // Combines a high and a low surrogate into one code point
    public static int toCodePoint(int first, int second) {
        // Only the second char is checked against the low-surrogate range 0xDC00–0xDFFF; callers
        // check that the first is a high surrogate.
        if (second < 56320 || second > 57343) {
            throw new IllegalArgumentException(StringBuilders.create("Broken surrogate pair: first char 0x")
                    .append(Integer.toHexString(first)).append(", second 0x").append(Integer.toHexString(second))
                    .append("; illegal combination").toString());
        }
        // Example: 0xD83D and 0xDE00 give (0x3D << 10) + 0x10000 + 0x200 = 0x1F600.
        return second - 56320 + ((first - 55296 << 10) + 65536);
    }

    // Encodes the text as UTF-8 without any escaping
    public final byte[] encodeUtf8(String text) {
        int len = text.length();
        // The start size is len + 6 + len/2, kept between 24 and 32000: 10 chars give 24, 100 give
        // 156, 30000 give 32000. Longer output continues in the writer's buffers.
        int outSize = Math.min(Math.max(24, len + 6 + (len >> 1)), 32000);
        byte[] buf = new byte[outSize];
        ByteBufferWriter byteBufferWriter = null;
        int inputPtr = 0;
        int ptr = 0;
        outer:
        while (inputPtr < len) {
            int nextPtr = inputPtr + 1;
            char c = text.charAt(inputPtr);
            while (true) {
                if (c > 127) {
                    // The writer is created only when first needed, wrapping the first buffer and
                    // the bytes written so far. Pure ASCII that fits never creates one.
                    if (byteBufferWriter == null) {
                        byteBufferWriter = ByteBufferWriter.wrap(buf, ptr);
                    }
                    // Space is checked before every byte; after grow(), writing restarts at index
                    // 0 of the writer's new buffer.
                    if (ptr >= outSize) {
                        byteBufferWriter.grow();
                        buf = byteBufferWriter.buffer;
                        outSize = buf.length;
                        ptr = 0;
                    }
                    int lastPtr;
                    int lastBits;
                    // Up to U+07FF takes two bytes: U+00E9 gives 0xC3 here, then 0xA9 at the
                    // shared tail below.
                    if (c < 2048) {
                        lastPtr = ptr + 1;
                        buf[ptr] = (byte) (c >> 6 | 0xc0);
                        lastBits = c;
                        inputPtr = nextPtr;
                    } else if (c >= 55296 && c <= 57343) {
                        if (c > 56319) {
                            throwInvalidCodePoint(c);
                            // throw null is never reached, because throwInvalidCodePoint always
                            // throws; it only lets Java see that the branch ends.
                            throw null;
                        }
                        if (nextPtr >= len) {
                            throwInvalidCodePoint(c);
                            throw null;
                        }
                        // Both chars of the pair are consumed.
                        inputPtr = nextPtr + 1;
                        lastBits = toCodePoint(c, text.charAt(nextPtr));
                        if (lastBits > 1114111) {
                            throwInvalidCodePoint(lastBits);
                            throw null;
                        }
                        int ptr2 = ptr + 1;
                        // Four-byte form: U+1F600 gives 0xF0, 0x9F and 0x98 here, then 0x80 from
                        // the shared tail.
                        buf[ptr] = (byte) (lastBits >> 18 | 0xf0);
                        if (ptr2 >= outSize) {
                            byteBufferWriter.grow();
                            buf = byteBufferWriter.buffer;
                            outSize = buf.length;
                            ptr2 = 0;
                        }
                        int ptr3 = ptr2 + 1;
                        buf[ptr2] = (byte) (lastBits >> 12 & 0x3f | 0x80);
                        if (ptr3 >= outSize) {
                            byteBufferWriter.grow();
                            buf = byteBufferWriter.buffer;
                            outSize = buf.length;
                            ptr3 = 0;
                        }
                        lastPtr = ptr3 + 1;
                        buf[ptr3] = (byte) (lastBits >> 6 & 0x3f | 0x80);
                    } else {
                        // The remaining chars below 0x10000 take three bytes: U+20AC gives 0xE2
                        // and 0x82 here, then 0xAC at the tail.
                        int ptr2 = ptr + 1;
                        buf[ptr] = (byte) (c >> 12 | 0xe0);
                        if (ptr2 >= outSize) {
                            byteBufferWriter.grow();
                            buf = byteBufferWriter.buffer;
                            outSize = buf.length;
                            ptr2 = 0;
                        }
                        lastPtr = ptr2 + 1;
                        buf[ptr2] = (byte) (c >> 6 & 0x3f | 0x80);
                        lastBits = c;
                        inputPtr = nextPtr;
                    }
                    // Shared tail: every multibyte branch leaves its last continuation byte in
                    // lastBits for this write.
                    if (lastPtr >= outSize) {
                        byteBufferWriter.grow();
                        buf = byteBufferWriter.buffer;
                        outSize = buf.length;
                        lastPtr = 0;
                    }
                    ptr = lastPtr + 1;
                    buf[lastPtr] = (byte) (lastBits & 0x3f | 0x80);
                    continue outer;
                }
                // ASCII path: a full buffer also creates the writer if no non-ASCII char has done
                // so yet.
                if (ptr >= outSize) {
                    if (byteBufferWriter == null) {
                        byteBufferWriter = ByteBufferWriter.wrap(buf, ptr);
                    }
                    byteBufferWriter.grow();
                    buf = byteBufferWriter.buffer;
                    outSize = buf.length;
                    ptr = 0;
                }
                int ptr2 = ptr + 1;
                buf[ptr] = (byte) c;
                // End of input inside an ASCII run breaks both loops.
                if (nextPtr >= len) {
                    ptr = ptr2;
                    break;
                }
                c = text.charAt(nextPtr);
                nextPtr++;
                ptr = ptr2;
            }
            break;
        }
        // With no writer, everything fit in the first buffer, so only the used prefix is copied.
        if (byteBufferWriter == null) {
            return Arrays.copyOfRange(buf, 0, ptr);
        }
        return byteBufferWriter.toByteArray(ptr);
    }

    // Escapes the text into a char array using the escape table
    public final char[] escapeToChars(String text) {
        int inputLength = text.length();
        // Capacity is the length plus min(length/8 + 6, 1000), kept between 16 and 32000; 40 chars
        // give 51.
        char[] outputBuffer = new char[Math.min(Math.max(16, Math.min((inputLength >> 3) + 6, 1000) + inputLength), 32000)];
        int[] escapes = JsonCharTables.ESCAPE_REPLACEMENTS;
        int escLen = escapes.length;
        RecyclingTextBuilder newSegment = null;
        char[] replacement = null;
        int inputPtr = 0;
        int outputPtr = 0;
        outer:
        while (inputPtr < inputLength) {
            do {
                char ch = text.charAt(inputPtr);
                // A table value of 0, or a char at or past the table's length, is copied
                // unchanged, non-ASCII included.
                if (ch < escLen && escapes[ch] != 0) {
                    int escLength = 2;
                    // One six-char template (backslash, a slot, then "00") is built on first use
                    // and reused. Only slots 1, 4 and 5 change per escape.
                    if (replacement == null) {
                        replacement = new char[6];
                        replacement[0] = '\\';
                        replacement[2] = '0';
                        replacement[3] = '0';
                    }
                    int nextPtr = inputPtr + 1;
                    char esc = text.charAt(inputPtr);
                    int code = escapes[esc];
                    if (code < 0) {
                        replacement[1] = 'u';
                        replacement[4] = HEX_CHARS[esc >> 4];
                        replacement[5] = HEX_CHARS[esc & 0xf];
                        escLength = 6;
                    } else {
                        // A positive entry is the char that follows the backslash, two chars in
                        // all; 110 gives backslash then 'n'.
                        replacement[1] = (char) code;
                    }
                    int end = outputPtr + escLength;
                    // An escape crossing the segment end is split. With length 51, outputPtr 49
                    // and escLength 6, 2 chars go in the tail and 4 at the start of the next
                    // segment, leaving outputPtr at 4.
                    if (end > outputBuffer.length) {
                        int firstPart = outputBuffer.length - outputPtr;
                        if (firstPart > 0) {
                            System.arraycopy(replacement, 0, outputBuffer, outputPtr, firstPart);
                        }
                        if (newSegment == null) {
                            newSegment = new RecyclingTextBuilder(outputBuffer);
                        }
                        outputBuffer = newSegment.nextSegment();
                        outputPtr = escLength - firstPart;
                        System.arraycopy(replacement, firstPart, outputBuffer, 0, outputPtr);
                    } else {
                        System.arraycopy(replacement, 0, outputBuffer, outputPtr, escLength);
                        outputPtr = end;
                    }
                    inputPtr = nextPtr;
                    continue outer;
                }
                // Plain char; a new segment starts only once the current one is full.
                if (outputPtr >= outputBuffer.length) {
                    if (newSegment == null) {
                        newSegment = new RecyclingTextBuilder(outputBuffer);
                    }
                    outputBuffer = newSegment.nextSegment();
                    outputPtr = 0;
                }
                outputBuffer[outputPtr] = ch;
                inputPtr++;
                outputPtr++;
            } while (inputPtr < inputLength);
            break;
        }
        if (newSegment == null) {
            return Arrays.copyOfRange(outputBuffer, 0, outputPtr);
        }
        // Records how much of the last segment is used before the chars are built.
        newSegment.position = outputPtr;
        return newSegment.buildChars();
    }

    // Escapes the text and encodes it as UTF-8
    public final byte[] escapeToBytes(String text) {
        int len = text.length();
        // Same starting size as encodeUtf8.
        byte[] buf = new byte[Math.min(Math.max(24, len + 6 + (len >> 1)), 32000)];
        ByteBufferWriter byteBufferWriter = null;
        int inputPtr = 0;
        int ptr = 0;
        outer:
        while (inputPtr < len) {
            int[] escCodes = JsonCharTables.ESCAPE_REPLACEMENTS;
            do {
                char c = text.charAt(inputPtr);
                // The table is indexed only for chars up to 127, so it must cover 0–127. Chars
                // that pass through here are plain ASCII.
                if (c > 127 || escCodes[c] != 0) {
                    if (byteBufferWriter == null) {
                        byteBufferWriter = ByteBufferWriter.wrap(buf, ptr);
                    }
                    if (ptr >= buf.length) {
                        byteBufferWriter.grow();
                        buf = byteBufferWriter.buffer;
                        ptr = 0;
                    }
                    int inputPtr2 = inputPtr + 1;
                    int ch = text.charAt(inputPtr);
                    // ASCII escapes go through writeByte, so the writer's position is set from ptr
                    // first. ptr and buf are read back afterwards, since the writer may have moved
                    // to a new buffer.
                    if (ch <= 127) {
                        int escape = escCodes[ch];
                        byteBufferWriter.position = ptr;
                        byteBufferWriter.writeByte(92);
                        byte k;
                        if (escape < 0) {
                            byteBufferWriter.writeByte(117);
                            if (ch > 255) {
                                int hi = ch >> 8;
                                byteBufferWriter.writeByte(HEX_BYTES[hi >> 4]);
                                byteBufferWriter.writeByte(HEX_BYTES[hi & 0xf]);
                                ch &= 0xff;
                            } else {
                                byteBufferWriter.writeByte(48);
                                byteBufferWriter.writeByte(48);
                            }
                            byteBufferWriter.writeByte(HEX_BYTES[ch >> 4]);
                            k = HEX_BYTES[ch & 0xf];
                        } else {
                            k = (byte) escape;
                        }
                        byteBufferWriter.writeByte(k);
                        ptr = byteBufferWriter.position;
                        buf = byteBufferWriter.buffer;
                        inputPtr = inputPtr2;
                        continue outer;
                    }
                    // Non-ASCII chars are UTF-8 encoded rather than escaped, in the same byte
                    // layout as encodeUtf8, with the last byte held in escCode.
                    int lastPtr;
                    int escCode;
                    if (ch <= 2047) {
                        lastPtr = ptr + 1;
                        buf[ptr] = (byte) (ch >> 6 | 0xc0);
                        escCode = ch & 0x3f | 0x80;
                        inputPtr = inputPtr2;
                    } else if (ch >= 55296 && ch <= 57343) {
                        if (ch > 56319) {
                            throwInvalidCodePoint(ch);
                            throw null;
                        }
                        if (inputPtr2 >= len) {
                            throwInvalidCodePoint(ch);
                            throw null;
                        }
                        inputPtr = inputPtr2 + 1;
                        int cpFromSurrogates = toCodePoint(ch, text.charAt(inputPtr2));
                        if (cpFromSurrogates > 1114111) {
                            throwInvalidCodePoint(cpFromSurrogates);
                            throw null;
                        }
                        int ptr3 = ptr + 1;
                        buf[ptr] = (byte) (cpFromSurrogates >> 18 | 0xf0);
                        if (ptr3 >= buf.length) {
                            byteBufferWriter.grow();
                            buf = byteBufferWriter.buffer;
                            ptr3 = 0;
                        }
                        int ptr4 = ptr3 + 1;
                        buf[ptr3] = (byte) (cpFromSurrogates >> 12 & 0x3f | 0x80);
                        if (ptr4 >= buf.length) {
                            byteBufferWriter.grow();
                            buf = byteBufferWriter.buffer;
                            ptr4 = 0;
                        }
                        lastPtr = ptr4 + 1;
                        buf[ptr4] = (byte) (cpFromSurrogates >> 6 & 0x3f | 0x80);
                        escCode = cpFromSurrogates & 0x3f | 0x80;
                    } else {
                        int ptr5 = ptr + 1;
                        buf[ptr] = (byte) (ch >> 12 | 0xe0);
                        if (ptr5 >= buf.length) {
                            byteBufferWriter.grow();
                            buf = byteBufferWriter.buffer;
                            ptr5 = 0;
                        }
                        lastPtr = ptr5 + 1;
                        buf[ptr5] = (byte) (ch >> 6 & 0x3f | 0x80);
                        escCode = ch & 0x3f | 0x80;
                        inputPtr = inputPtr2;
                    }
                    // Shared tail writes the final continuation byte, growing first if the buffer
                    // is full.
                    if (lastPtr >= buf.length) {
                        byteBufferWriter.grow();
                        buf = byteBufferWriter.buffer;
                        lastPtr = 0;
                    }
                    ptr = lastPtr + 1;
                    buf[lastPtr] = (byte) escCode;
                    continue outer;
                }
                // Plain ASCII byte, copied as is.
                if (ptr >= buf.length) {
                    if (byteBufferWriter == null) {
                        byteBufferWriter = ByteBufferWriter.wrap(buf, ptr);
                    }
                    byteBufferWriter.grow();
                    buf = byteBufferWriter.buffer;
                    ptr = 0;
                }
                buf[ptr] = (byte) c;
                inputPtr++;
                ptr++;
            } while (inputPtr < len);
            break;
        }
        // Same finish as encodeUtf8: copy the used prefix, or let the writer build the result from
        // ptr.
        if (byteBufferWriter == null) {
            return Arrays.copyOfRange(buf, 0, ptr);
        }
        return byteBufferWriter.toByteArray(ptr);
    }

    /**
     * Always throws IllegalArgumentException, with the message ErrorMessages builds for the given
     * code point.
     */
    public static void throwInvalidCodePoint(int cp) {
        throw new IllegalArgumentException(ErrorMessages.illegalCodePointMessage(cp));
    }
}
