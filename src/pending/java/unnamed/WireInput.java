/*
 * Decodes the protocol-buffer wire format from a byte array: tags, varints, little-endian
 * fixed-width values, zigzag-encoded signed values, length-prefixed bytes and strings, and field
 * skipping. newInstance wraps a slice of the array in ArrayWireInput and records the slice length
 * as the outer limit. Nested messages are bounded by pushLimit and popLimit, which shrink or
 * restore bufferSize, so every bounds check against bufferSize also respects the innermost limit.
 * readTag stores the last tag it read, and checkLastTag compares against it once a group has been
 * skipped.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public abstract class WireInput {
    public int lastTag;
    public ExtensionRegistryLite extensionRegistry;
    public int recursionLimit = 100;

    public abstract void checkLastTag(int i) throws InvalidProtocolBufferException;

    public abstract int getTotalBytesRead();

    public abstract boolean isAtEnd() throws IOException;

    public abstract void popLimit(int i);

    public abstract int pushLimit(int i) throws InvalidProtocolBufferException;

    public abstract boolean readBool() throws IOException;

    public abstract CodedInput readBytes() throws IOException;

    public abstract double readDouble() throws IOException;

    public abstract int readEnum() throws IOException;

    public abstract int readFixed32() throws IOException;

    public abstract long readFixed64() throws IOException;

    public abstract float readFloat() throws IOException;

    public abstract int readInt32() throws IOException;

    public abstract long readInt64() throws IOException;

    public abstract int readSFixed32() throws IOException;

    public abstract long readSFixed64() throws IOException;

    public abstract int readSInt32() throws IOException;

    public abstract long readSInt64() throws IOException;

    public abstract String readString() throws IOException;

    public abstract String readStringRequireUtf8() throws IOException;

    public abstract int readTag() throws IOException;

    public abstract int readUInt32() throws IOException;

    public abstract long readUInt64() throws IOException;

    public abstract boolean skipField(int i) throws IOException;

    /**
     * A negative length fails in pushLimit and surfaces as IllegalArgumentException. For any other
     * length the push only records the limit, because a fresh reader has consumed nothing and its
     * limit starts at Integer.MAX_VALUE, so no bytes are hidden.
     */
    public static WireInput newInstance(byte[] buffer, int offset, int length, boolean bufferIsImmutable) {
        ArrayWireInput result = new ArrayWireInput(buffer, offset, length, bufferIsImmutable);
        try {
            result.pushLimit(length);
            return result;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static final class ArrayWireInput extends WireInput {
        /**
         * Absolute array index of the next byte to read.
         */
        public int bufferPos;
        /**
         * Absolute index one past the last readable byte, already clipped to the current limit.
         */
        public int bufferSize;
        /**
         * Number of bytes beyond the current limit that bufferSize hides;
         * recomputeBufferSizeAfterLimit adds them back before it applies a new limit.
         */
        public int bufferSizeAfterLimit;
        /**
         * Array offset where the slice begins; positions and limits are counted from here.
         */
        public int bufferStart;
        public final byte[] buffer;
        /**
         * Last tag returned by readTag, or 0 once the input is exhausted.
         */
        public int lastTagInput = 0;
        /**
         * Limit as a byte count from bufferStart; Integer.MAX_VALUE means no limit has been set
         * yet.
         */
        public int currentLimit = Integer.MAX_VALUE;
        public final boolean bufferIsImmutable;

        /**
         * bufferSize is an absolute end index: off 4 with len 10 covers indices 4 to 13 and gives
         * 14.
         */
        public ArrayWireInput(byte[] buffer, int off, int len, boolean immutable) {
            super();
            this.buffer = buffer;
            this.bufferSize = off + len;
            this.bufferPos = off;
            this.bufferStart = off;
            this.bufferIsImmutable = immutable;
        }

        @Override // unnamed.WireInput
        public final int getTotalBytesRead() {
            // Counts from the slice start, not from index 0: with off 4 and bufferPos 9 the result
            // is 5.
            return this.bufferPos - this.bufferStart;
        }

        @Override // unnamed.WireInput
        public final boolean skipField(int tag) throws IOException {
            int endTag;
            int tagWireType = tag & 7;
            if (tagWireType == 0) {
                // With ten bytes guaranteed, this loop needs no end check per byte. A varint is at
                // most ten bytes long, and a byte with its top bit clear, which is non-negative as
                // a signed byte, ends it.
                if (this.bufferSize - this.bufferPos >= 10) {
                    for (int i = 0; i < 10; i++) {
                        byte[] mem = this.buffer;
                        int current = this.bufferPos;
                        this.bufferPos = current + 1;
                        if (mem[current] >= 0) {
                            return true;
                        }
                    }
                    throw InvalidProtocolBufferException.malformedVarint();
                }
                // Near the end of the input each byte is checked against bufferSize first, so a
                // varint cut off by the limit reports truncatedMessage instead of reading past the
                // limit.
                for (int i = 0; i < 10; i++) {
                    int current = this.bufferPos;
                    if (current == this.bufferSize) {
                        throw InvalidProtocolBufferException.truncatedMessage();
                    }
                    byte[] mem = this.buffer;
                    this.bufferPos = current + 1;
                    if (mem[current] >= 0) {
                        return true;
                    }
                }
                throw InvalidProtocolBufferException.malformedVarint();
            } else if (tagWireType == 1) {
                skipRawBytes(8);
                return true;
            } else if (tagWireType == 2) {
                // Wire type 2 carries its own varint length prefix, and that many bytes are
                // skipped.
                skipRawBytes(readRawVarint32());
                return true;
            } else if (tagWireType == 3) {
                // Fields inside the group are skipped until readTag returns 0 at the end of input,
                // or until a nested skipField meets an end-group tag. For field 1 the start tag
                // 0x0B needs the end tag (1 << 3) | 4 = 0x0C.
                do {
                    endTag = readTag();
                } while (endTag != 0 && skipField(endTag));
                // the group must be closed by the matching end-group tag
                checkLastTag(tag >>> 3 << 3 | 4);
                return true;
            } else if (tagWireType == 4) {
                return false;
            } else {
                // Wire types 6 and 7 reach this check and throw invalidWireType.
                if (tagWireType != 5) {
                    throw InvalidProtocolBufferException.invalidWireType();
                }
                skipRawBytes(4);
                return true;
            }
        }

        /**
         * Reads one byte at a time with a bounds check on each, OR-ing its low seven bits in at
         * shifts of 0, 7, ..., 63, which allows ten bytes. For example, bytes 0xAC 0x02 give 0x2C
         * | (0x02 << 7) = 300. Reaching bufferSize throws truncatedMessage, and a tenth byte that
         * still has its continuation bit set throws malformedVarint.
         */
        public final long readRawVarint64SlowPath() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                int pos = this.bufferPos;
                if (pos == this.bufferSize) {
                    throw InvalidProtocolBufferException.truncatedMessage();
                }
                byte[] mem = this.buffer;
                this.bufferPos = pos + 1;
                byte b = mem[pos];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw InvalidProtocolBufferException.malformedVarint();
        }

        @Override // unnamed.WireInput
        public final int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
            if (byteLimit < 0) {
                throw InvalidProtocolBufferException.negativeSize();
            }
            int newLimit = this.bufferPos - this.bufferStart + byteLimit;
            int oldLimit = this.currentLimit;
            if (newLimit > oldLimit) {
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            this.currentLimit = newLimit;
            recomputeBufferSizeAfterLimit();
            return oldLimit;
        }

        /**
         * Bytes hidden by the previous limit are added back first, so bufferSize is the true end
         * again before the new limit is applied; without this, popLimit could never widen the
         * window. Example with bufferStart 0 and 100 bytes: a limit of 25 hides 75 and sets
         * bufferSize to 25, and popping back to 100 restores 100 and hides nothing.
         */
        public final void recomputeBufferSizeAfterLimit() {
            this.bufferSize += this.bufferSizeAfterLimit;
            int bufferEnd = this.bufferSize - this.bufferStart;
            int limit = this.currentLimit;
            if (bufferEnd > limit) {
                this.bufferSizeAfterLimit = bufferEnd - limit;
                this.bufferSize -= this.bufferSizeAfterLimit;
                return;
            }
            this.bufferSizeAfterLimit = 0;
        }

        @Override // unnamed.WireInput
        public final CodedInput readBytes() throws IOException {
            byte[] result;
            int size = readRawVarint32();
            if (size > 0) {
                int limit = this.bufferSize;
                int pos = this.bufferPos;
                if (size <= limit - pos) {
                    CodedInput bytes = CodedInput.copyFrom(this.buffer, pos, size);
                    this.bufferPos += size;
                    return bytes;
                }
            }
            if (size == 0) {
                return CodedInput.EMPTY;
            }
            if (size > 0) {
                int limit = this.bufferSize;
                int pos = this.bufferPos;
                if (size <= limit - pos) {
                    int end = pos + size;
                    this.bufferPos = end;
                    result = Arrays.copyOfRange(this.buffer, pos, end);
                    return new CodedInput.LiteralByteString(result);
                }
            }
            if (size > 0) {
                throw InvalidProtocolBufferException.truncatedMessage();
            } else if (size != 0) {
                throw InvalidProtocolBufferException.negativeSize();
            } else {
                result = ProtoUtils.EMPTY_BYTES;
                return new CodedInput.LiteralByteString(result);
            }
        }

        @Override // unnamed.WireInput
        public final String readStringRequireUtf8() throws IOException {
            String result;
            int size = readRawVarint32();
            if (size > 0) {
                int limit = this.bufferSize;
                int pos = this.bufferPos;
                if (size <= limit - pos) {
                    result = Utf8Processor.PROCESSOR.decode(this.buffer, pos, size);
                    this.bufferPos += size;
                    return result;
                }
            }
            if (size == 0) {
                result = "";
            } else if (size <= 0) {
                throw InvalidProtocolBufferException.negativeSize();
            } else {
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            return result;
        }

        /**
         * Bytes are assembled least significant first: 01 02 03 04 gives 0x04030201. Masking with
         * 0xff stops a negative byte from sign-extending over the higher bytes.
         */
        public final int readRawLittleEndian32() throws IOException {
            int limit = this.bufferSize;
            int pos = this.bufferPos;
            if (limit - pos < 4) {
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            byte[] mem = this.buffer;
            this.bufferPos = pos + 4;
            return (mem[pos] & 0xff) | ((mem[pos + 1] & 0xff) << 8) | ((mem[pos + 2] & 0xff) << 16) | ((mem[pos + 3] & 0xff) << 24);
        }

        /**
         * The masks are long so that shifts of 32 or more move bits into the upper half; with an
         * int, the shift count would be taken modulo 32.
         */
        public final long readRawLittleEndian64() throws IOException {
            int limit = this.bufferSize;
            int pos = this.bufferPos;
            if (limit - pos < 8) {
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            byte[] mem = this.buffer;
            this.bufferPos = pos + 8;
            return (mem[pos] & 0xffL) | ((mem[pos + 1] & 0xffL) << 8) | ((mem[pos + 2] & 0xffL) << 16) | ((mem[pos + 3] & 0xffL) << 24) | ((mem[pos + 4] & 0xffL) << 32) | ((mem[pos + 5] & 0xffL) << 40) | ((mem[pos + 6] & 0xffL) << 48) | ((mem[pos + 7] & 0xffL) << 56);
        }

        /**
         * A negative count throws negativeSize, and a count larger than the bytes left before the
         * limit throws truncatedMessage; in both cases bufferPos stays unchanged.
         */
        public final void skipRawBytes(int size) throws IOException {
            if (size >= 0) {
                int limit = this.bufferSize;
                int pos = this.bufferPos;
                if (size <= limit - pos) {
                    this.bufferPos = pos + size;
                    return;
                }
            }
            if (size < 0) {
                throw InvalidProtocolBufferException.negativeSize();
            }
            throw InvalidProtocolBufferException.truncatedMessage();
        }

        /**
         * A first byte with its top bit clear is returned at once. Otherwise, when ten bytes are
         * available, each signed byte is XORed in at its 7-bit offset. The sign of the running
         * value flips with each continuation byte, so a sign check shows whether the byte just
         * added ended the varint, and the XOR constant then cancels the leftover sign-extension
         * bits. Example: 0xAC 0x02 gives 0xFFFFFFAC ^ 0x100 = 0xFFFFFEAC, which is negative, so
         * the second byte ended it, and ^ 0xFFFFFF80 leaves 0x12C = 300.
         */
        public final int readRawVarint32() throws IOException {
            int tempPos = this.bufferPos;
            int limit = this.bufferSize;
            if (limit != tempPos) {
                byte[] mem = this.buffer;
                int pos = tempPos + 1;
                byte firstByte = mem[tempPos];
                if (firstByte >= 0) {
                    this.bufferPos = pos;
                    return firstByte;
                }
                // fast path when at least ten bytes are left in the buffer
                if (limit - pos >= 9) {
                    int cursor = pos + 1;
                    int partial7 = firstByte ^ mem[pos] << 7;
                    int result;
                    if (partial7 < 0) {
                        result = partial7 ^ 0xffffff80;
                    } else {
                        int nextCursor = cursor + 1;
                        int partial14 = partial7 ^ mem[cursor] << 14;
                        if (partial14 >= 0) {
                            result = partial14 ^ 0x3f80;
                            cursor = nextCursor;
                        } else {
                            cursor = nextCursor + 1;
                            int partial21 = partial14 ^ mem[nextCursor] << 21;
                            if (partial21 < 0) {
                                result = partial21 ^ 0xffe03f80;
                            } else {
                                nextCursor = cursor + 1;
                                byte lastByte = mem[cursor];
                                // After the fifth byte all 32 result bits are known; bytes six to
                                // ten are read only to find the end, as when a negative int32 is
                                // sent as a ten-byte varint. If the tenth byte still continues,
                                // the slow path reads again from the unchanged bufferPos and
                                // throws malformedVarint.
                                result = partial21 ^ lastByte << 28 ^ 0xfe03f80;
                                if (lastByte < 0) {
                                    cursor = nextCursor + 1;
                                    if (mem[nextCursor] < 0) {
                                        nextCursor = cursor + 1;
                                        if (mem[cursor] < 0) {
                                            cursor = nextCursor + 1;
                                            if (mem[nextCursor] < 0) {
                                                nextCursor = cursor + 1;
                                                if (mem[cursor] < 0) {
                                                    cursor = nextCursor + 1;
                                                    if (mem[nextCursor] < 0) {
                                                        return (int) readRawVarint64SlowPath();
                                                    }
                                                } else {
                                                    cursor = nextCursor;
                                                }
                                            }
                                        } else {
                                            cursor = nextCursor;
                                        }
                                    }
                                } else {
                                    cursor = nextCursor;
                                }
                            }
                        }
                    }
                    // bufferPos is stored only on success, so any fallback to the slow path starts
                    // again from the first byte.
                    this.bufferPos = cursor;
                    return result;
                }
            }
            // Reached at the end of input, where the slow path throws truncatedMessage, or when
            // fewer than ten bytes remain; the cast keeps the low 32 bits.
            return (int) readRawVarint64SlowPath();
        }

        @Override // unnamed.WireInput
        public final void checkLastTag(int value) throws InvalidProtocolBufferException {
            if (this.lastTagInput != value) {
                throw InvalidProtocolBufferException.invalidEndTag();
            }
        }

        @Override // unnamed.WireInput
        public final boolean isAtEnd() throws IOException {
            return this.bufferPos == this.bufferSize;
        }

        @Override // unnamed.WireInput
        public final void popLimit(int oldLimit) {
            this.currentLimit = oldLimit;
            recomputeBufferSizeAfterLimit();
        }

        @Override // unnamed.WireInput
        public final int readTag() throws IOException {
            if (isAtEnd()) {
                this.lastTagInput = 0;
                return 0;
            }
            this.lastTagInput = readRawVarint32();
            int tag = this.lastTagInput;
            if ((tag >>> 3) != 0) {
                return this.lastTagInput;
            }
            throw InvalidProtocolBufferException.invalidTag();
        }

        @Override // unnamed.WireInput
        public final boolean readBool() throws IOException {
            // Reads a full 64-bit varint so that a long encoding is consumed completely; any
            // nonzero value counts as true.
            return readRawVarint64() != 0;
        }

        @Override // unnamed.WireInput
        public final int readEnum() throws IOException {
            return readRawVarint32();
        }

        @Override // unnamed.WireInput
        public final String readString() throws IOException {
            String result;
            int size = readRawVarint32();
            if (size > 0) {
                int limit = this.bufferSize;
                int pos = this.bufferPos;
                if (size <= limit - pos) {
                    result = new String(this.buffer, pos, size, ProtoUtils.UTF8);
                    this.bufferPos += size;
                    return result;
                }
            }
            if (size == 0) {
                result = "";
            } else if (size < 0) {
                throw InvalidProtocolBufferException.negativeSize();
            } else {
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            return result;
        }

        @Override // unnamed.WireInput
        public final int readUInt32() throws IOException {
            return readRawVarint32();
        }

        @Override // unnamed.WireInput
        public final long readUInt64() throws IOException {
            return readRawVarint64();
        }

        @Override // unnamed.WireInput
        public final int readInt32() throws IOException {
            // A negative int32 arrives as a ten-byte varint; readRawVarint32 consumes all ten
            // bytes and keeps the low 32 bits.
            return readRawVarint32();
        }

        @Override // unnamed.WireInput
        public final int readFixed32() throws IOException {
            return readRawLittleEndian32();
        }

        @Override // unnamed.WireInput
        public final float readFloat() throws IOException {
            // Reinterprets the raw IEEE 754 bits; no numeric conversion takes place.
            return Float.intBitsToFloat(readRawLittleEndian32());
        }

        @Override // unnamed.WireInput
        public final double readDouble() throws IOException {
            return Double.longBitsToDouble(readRawLittleEndian64());
        }

        @Override // unnamed.WireInput
        public final long readFixed64() throws IOException {
            return readRawLittleEndian64();
        }

        @Override // unnamed.WireInput
        public final long readInt64() throws IOException {
            return readRawVarint64();
        }

        @Override // unnamed.WireInput
        public final int readSFixed32() throws IOException {
            // Reads the same bytes as readFixed32; a Java int already gives the signed reading.
            return readRawLittleEndian32();
        }

        @Override // unnamed.WireInput
        public final long readSFixed64() throws IOException {
            return readRawLittleEndian64();
        }

        @Override // unnamed.WireInput
        public final long readSInt64() throws IOException {
            return WireInput.decodeZigZag64(readRawVarint64());
        }

        @Override // unnamed.WireInput
        public final int readSInt32() throws IOException {
            return WireInput.decodeZigZag32(readRawVarint32());
        }

        /**
         * Uses the same XOR and sign scheme as readRawVarint32, but over 64 bits, widening the
         * partial value to long from the fourth byte, where the 28-bit shift would overflow an
         * int. After the ninth byte, a negative result means that byte still continues, so a tenth
         * byte is read and must end the varint. Otherwise the slow path reads again from bufferPos
         * and throws malformedVarint.
         */
        public final long readRawVarint64() throws IOException {
            int tempPos = this.bufferPos;
            int limit = this.bufferSize;
            if (limit != tempPos) {
                byte[] mem = this.buffer;
                int pos = tempPos + 1;
                byte firstByte = mem[tempPos];
                if (firstByte >= 0) {
                    this.bufferPos = pos;
                    return firstByte;
                }
                // fast path when at least ten bytes are left in the buffer
                if (limit - pos >= 9) {
                    int cursor = pos + 1;
                    int partial7 = firstByte ^ mem[pos] << 7;
                    int intResult;
                    long result;
                    if (partial7 < 0) {
                        intResult = partial7 ^ 0xffffff80;
                        result = intResult;
                    } else {
                        int nextCursor = cursor + 1;
                        int partial14 = partial7 ^ mem[cursor] << 14;
                        if (partial14 >= 0) {
                            cursor = nextCursor;
                            result = partial14 ^ 0x3f80;
                        } else {
                            cursor = nextCursor + 1;
                            int partial21 = partial14 ^ mem[nextCursor] << 21;
                            if (partial21 >= 0) {
                                int afterCursor = cursor + 1;
                                long evenPartial = partial21 ^ (long) mem[cursor] << 28;
                                long positiveMask;
                                if (evenPartial < 0L) {
                                    cursor = afterCursor + 1;
                                    long oddPartial = evenPartial ^ (long) mem[afterCursor] << 35;
                                    long negativeMask;
                                    if (oddPartial < 0L) {
                                        negativeMask = -34093383808L;
                                        result = oddPartial ^ negativeMask;
                                    } else {
                                        afterCursor = cursor + 1;
                                        evenPartial = oddPartial ^ (long) mem[cursor] << 42;
                                        if (evenPartial >= 0L) {
                                            positiveMask = 4363953127296L;
                                            result = evenPartial ^ positiveMask;
                                            cursor = afterCursor;
                                        } else {
                                            cursor = afterCursor + 1;
                                            oddPartial = evenPartial ^ (long) mem[afterCursor] << 49;
                                            if (oddPartial >= 0L) {
                                                int lastCursor = cursor + 1;
                                                result = oddPartial ^ (long) mem[cursor] << 56 ^ 0xfe03f80fe03f80L;
                                                if (result < 0L) {
                                                    cursor = lastCursor + 1;
                                                    if (mem[lastCursor] < 0L) {
                                                        return readRawVarint64SlowPath();
                                                    }
                                                } else {
                                                    cursor = lastCursor;
                                                }
                                            } else {
                                                negativeMask = -558586000294016L;
                                                result = oddPartial ^ negativeMask;
                                            }
                                        }
                                    }
                                } else {
                                    positiveMask = 266354560L;
                                    result = evenPartial ^ positiveMask;
                                    cursor = afterCursor;
                                }
                            } else {
                                intResult = partial21 ^ 0xffe03f80;
                                result = intResult;
                            }
                        }
                    }
                    this.bufferPos = cursor;
                    return result;
                }
            }
            return readRawVarint64SlowPath();
        }
    }

    /**
     * Zigzag maps unsigned encodings back to signed values: 0 to 0, 1 to -1, 2 to 1, 3 to -2. For
     * 3: 3 >>> 1 = 1 and -(3 & 1) = -1, so 1 ^ -1 = -2. The unsigned shift keeps a large encoded
     * value from sign-extending.
     */
    public static int decodeZigZag32(int n) {
        return (n >>> 1) ^ (-(n & 1));
    }

    /**
     * Applies the same zigzag mapping on 64 bits; readSInt64 uses it.
     */
    public static long decodeZigZag64(long n) {
        return (n >>> 1) ^ (-(1 & n));
    }
}
