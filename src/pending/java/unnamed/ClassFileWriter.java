/*
 * Builds a minimal Java class file in memory. init records version 49, flags 33 and the class,
 * superclass and interface entries. addUtf8, addClass and addNameAndType append constant-pool
 * entries to a byte buffer, deduplicated through a chained hash table searched with reusable
 * scratch keys. toByteArray sizes the output and then writes the header, pool, interfaces, fields
 * and methods. Pool indexes are handed out in insertion order, so the pool must be complete before
 * toByteArray copies it.
 */
package unnamed;

public final class ClassFileWriter {
    public int version;
    public int accessFlags;
    public final ByteWriter constantPool;
    /**
     * Starts at 1 because class-file pool indexes are 1-based; after n entries it equals n + 1,
     * which toByteArray writes as the pool count.
     */
    public int nextSymbolIndex = 1;
    /**
     * Scratch keys are refilled before each search. utf8Key is kept separate so that addUtf8 can
     * run while compositeKey still holds a class or name-and-type key.
     */
    public final PoolEntry utf8Key;
    public final PoolEntry compositeKey;
    public final PoolEntry genericKey;
    /**
     * Hash buckets are chained through PoolEntry.next; threshold is three quarters of the bucket
     * count and is compared against nextSymbolIndex.
     */
    public PoolEntry[] entries;
    public int threshold;
    public int thisClass;
    public int superClass;
    public int interfaceCount;
    public int[] interfaces;
    public FieldEntry firstField;
    public FieldEntry lastField;
    public MethodEntry firstMethod;
    public MethodEntry lastMethod;

    public ClassFileWriter() {
        this.constantPool = new ByteWriter();
        PoolEntry[] entries = new PoolEntry[256];
        this.entries = entries;
        this.threshold = (int) (0.75d * entries.length);
        this.utf8Key = new PoolEntry();
        this.compositeKey = new PoolEntry();
        this.genericKey = new PoolEntry();
    }

    public final int addUtf8(String str) {
        this.utf8Key.set(1, str, null, null);
        PoolEntry entry = get(this.utf8Key);
        if (entry == null) {
            ByteWriter pool = this.constantPool;
            pool.putByte(1);
            int length = str.length();
            // Each accepted char encodes to one or three bytes, so length * 3 plus the two header
            // bytes is always enough; a two-char string reserves 8.
            if (pool.length + 2 + (length * 3) > pool.data.length) {
                pool.enlarge((length * 3) + 2);
            }
            byte[] data = pool.data;
            int start = pool.length;
            int afterHigh = start + 1;
            // The two-byte big-endian length counts encoded bytes and is rewritten after the loop.
            data[start] = (byte) (length >>> 8);
            int pos = afterHigh + 1;
            data[afterHigh] = (byte) length;
            for (int charIndex = 0; charIndex < length; charIndex++) {
                char charAt = str.charAt(charIndex);
                // only ASCII (without NUL) and CJK unified ideographs are accepted
                if ((charAt < 1 || charAt > 127) && (charAt < 19968 || charAt > 40959)) {
                    throw new UnsupportedOperationException();
                }
                if (charAt > 127) {
                    // Three-byte form for the accepted range; for example, U+4E2D becomes E4 B8
                    // AD.
                    data[pos++] = (byte) (0xE0 | (charAt >> 12));
                    data[pos++] = (byte) (0x80 | ((charAt >> 6) & 0x3F));
                    data[pos] = (byte) (0x80 | (charAt & 0x3F));
                } else {
                    data[pos] = (byte) charAt;
                }
                pos++;
            }
            // Counts encoded bytes: one ASCII char followed by one ideograph gives 4, while the
            // placeholder held the char count 2.
            int byteLength = pos - afterHigh - 1;
            data[start] = (byte) (byteLength >>> 8);
            data[afterHigh] = (byte) byteLength;
            pool.length = pos;
            // The new entry takes the next index; a repeat call with the same string returns this
            // index without writing anything.
            entry = new PoolEntry(this.nextSymbolIndex, this.utf8Key);
            this.nextSymbolIndex++;
            put(entry);
        }
        return entry.index;
    }

    public final byte[] toByteArray() {
        int interfacesSize = this.interfaceCount * 2;
        // The 24 bytes cover the fixed parts: magic and version (4 bytes each) plus eight two-byte
        // fields. Each interface adds 2 bytes.
        int size = interfacesSize + 24;
        FieldEntry field = this.firstField;
        int fieldCount = 0;
        while (field != null) {
            fieldCount++;
            // Each field is written below as four shorts: public flag, name, descriptor and a zero
            // attribute count.
            size = size + 6 + 2;
            field = field.next;
        }
        MethodEntry method = this.firstMethod;
        int methodCount = 0;
        while (method != null) {
            methodCount++;
            int methodSize;
            if (method.code.length > 0) {
                // The attribute name is interned during sizing, before the pool is measured and
                // copied below; a later addUtf8 of the same name only looks it up.
                method.writer.addUtf8("Code");
                // The Code attribute written below takes 18 bytes plus the bytecode: name 2,
                // length 4, then 12 bytes for stack, locals, code length and two empty tables.
                methodSize = IntOutline.sum(method.code.length, 18, 0, 8);
            } else {
                methodSize = 8;
            }
            if (method.exceptionCount > 0) {
                method.writer.addUtf8("Exceptions");
                // Name 2, length 4 and count 2, then two bytes per exception; three exceptions add
                // 14.
                methodSize += (method.exceptionCount * 2) + 8;
            }
            size += methodSize;
            method = method.next;
        }
        ByteWriter out = new ByteWriter(size + this.constantPool.length);
        // -889275714 is 0xCAFEBABE, the class-file magic number.
        out.putInt(-889275714);
        out.putInt(this.version);
        out.putShort(this.nextSymbolIndex);
        out.putBytes(this.constantPool.data, this.constantPool.length);
        // The mask -393217 clears bits 0x20000 and 0x40000 from the flags before they are written.
        out.putShort(this.accessFlags & (-393217));
        out.putShort(this.thisClass);
        out.putShort(this.superClass);
        out.putShort(this.interfaceCount);
        for (int interfaceIndex = 0; interfaceIndex < this.interfaceCount; interfaceIndex++) {
            out.putShort(this.interfaces[interfaceIndex]);
        }
        out.putShort(fieldCount);
        for (FieldEntry currentField = this.firstField; currentField != null; currentField = currentField.next) {
            out.putShort(1);
            out.putShort(currentField.nameIndex);
            out.putShort(currentField.descIndex);
            out.putShort(0);
        }
        out.putShort(methodCount);
        for (MethodEntry currentMethod = this.firstMethod; currentMethod != null; currentMethod = currentMethod.next) {
            int attributeCount = currentMethod.code.length > 0 ? 1 : 0;
            if (currentMethod.exceptionCount > 0) {
                attributeCount++;
            }
            // Methods, like fields, are always written with access flag 1.
            out.putShort(1);
            out.putShort(currentMethod.nameIndex);
            out.putShort(currentMethod.descIndex);
            out.putShort(attributeCount);
            if (currentMethod.code.length > 0) {
                int codeAttributeLength = currentMethod.code.length + 12;
                out.putShort(currentMethod.writer.addUtf8("Code"));
                out.putInt(codeAttributeLength + 0);
                out.putShort(currentMethod.maxStack);
                out.putShort(currentMethod.maxLocals);
                out.putInt(currentMethod.code.length);
                ByteWriter code = currentMethod.code;
                out.putBytes(code.data, code.length);
                out.putShort(0);
                out.putShort(0);
            }
            if (currentMethod.exceptionCount > 0) {
                out.putShort(currentMethod.writer.addUtf8("Exceptions"));
                // The attribute length counts the two-byte count plus two bytes per index.
                out.putInt((currentMethod.exceptionCount * 2) + 2);
                out.putShort(currentMethod.exceptionCount);
                for (int exceptionIndex = 0; exceptionIndex < currentMethod.exceptionCount; exceptionIndex++) {
                    out.putShort(currentMethod.exceptions[exceptionIndex]);
                }
            }
        }
        // No class-level attributes are written.
        out.putShort(0);
        return out.data;
    }

    public final PoolEntry addClass(String str) {
        this.compositeKey.set(7, str, null, null);
        PoolEntry entry = get(this.compositeKey);
        if (entry == null) {
            // The name's Utf8 entry is added first, so it gets the lower index: on a fresh writer,
            // addClass of "A" puts the Utf8 at 1 and the class at 2.
            this.constantPool.putByteShort(7, addUtf8(str));
            PoolEntry created = new PoolEntry(this.nextSymbolIndex, this.compositeKey);
            this.nextSymbolIndex++;
            put(created);
            return created;
        }
        return entry;
    }

    public final PoolEntry addNameAndType(String str, String str2) {
        this.compositeKey.set(12, str, str2, null);
        PoolEntry entry = get(this.compositeKey);
        if (entry == null) {
            int nameIndex = addUtf8(str);
            int descIndex = addUtf8(str2);
            ByteWriter pool = this.constantPool;
            pool.putByteShort(12, nameIndex);
            pool.putShort(descIndex);
            PoolEntry created = new PoolEntry(this.nextSymbolIndex, this.compositeKey);
            this.nextSymbolIndex++;
            put(created);
            return created;
        }
        return entry;
    }

    public final void put(PoolEntry entry) {
        // Growth is checked against nextSymbolIndex rather than against a count of stored entries.
        // At 256 buckets it triggers once the index passes 192, giving 513 buckets.
        if (this.nextSymbolIndex > this.threshold) {
            int length = this.entries.length;
            int newLength = (length * 2) + 1;
            PoolEntry[] newEntries = new PoolEntry[newLength];
            while (--length >= 0) {
                PoolEntry next;
                for (PoolEntry current = this.entries[length]; current != null; current = next) {
                    // Entries are relinked into the new table rather than recreated, which
                    // reverses their order within each chain.
                    int slot = current.hash % newLength;
                    next = current.next;
                    current.next = newEntries[slot];
                    newEntries[slot] = current;
                }
            }
            this.entries = newEntries;
            this.threshold = (int) (newLength * 0.75d);
        }
        PoolEntry[] entries = this.entries;
        int slot = entry.hash % entries.length;
        entry.next = entries[slot];
        entries[slot] = entry;
    }

    public final PoolEntry get(PoolEntry key) {
        PoolEntry entry;
        for (entry = this.entries[key.hash % this.entries.length]; entry != null; entry = entry.next) {
            if (entry.type != key.type) {
                continue;
            }
            boolean equal;
            // Tags 1, 7, 8 and 13 compare one string, 3 and 4 an int, 5, 6 and 15 a long, and 12
            // two strings; any other tag compares all three strings.
            switch (key.type) {
                case 1:
                case 7:
                case 8:
                case 13:
                    equal = entry.strValue1.equals(key.strValue1);
                    break;
                case 3:
                case 4:
                    equal = entry.intValue == key.intValue;
                    break;
                case 5:
                case 6:
                case 15:
                    equal = entry.longValue == key.longValue;
                    break;
                case 12:
                    equal = entry.strValue1.equals(key.strValue1) && entry.strValue2.equals(key.strValue2);
                    break;
                default:
                    equal = entry.strValue1.equals(key.strValue1) && entry.strValue2.equals(key.strValue2)
                            && entry.strValue3.equals(key.strValue3);
                    break;
            }
            if (equal) {
                return entry;
            }
        }
        // The loop only ends with entry null, so a miss returns null.
        return entry;
    }

    public final void init(String str, String str2, String[] strArr) {
        this.version = 49;
        this.accessFlags = 33;
        this.thisClass = addClass(str).index;
        // A null superclass is written as index 0.
        this.superClass = str2 == null ? 0 : addClass(str2).index;
        // Null or empty interfaces leave interfaceCount at 0 and the array unset.
        if (strArr == null || strArr.length <= 0) {
            return;
        }
        this.interfaceCount = strArr.length;
        this.interfaces = new int[this.interfaceCount];
        for (int i = 0; i < this.interfaceCount; i++) {
            this.interfaces[i] = addClass(strArr[i]).index;
        }
    }
}
