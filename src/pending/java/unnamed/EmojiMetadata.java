/*
 * Reads one emoji entry from flatbuffer-style binary metadata: getTable moves a per-thread reader
 * onto entry index of a vector reached through metadata, and every getter calls getTable afresh
 * before reading its own field. A field whose offset comes back as 0 counts as absent, and its
 * getter returns 0.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    /**
     * One reader per thread is reused, so a table from getTable is repositioned by the next getter
     * on the same thread; read from it before calling another.
     */
    public static final ThreadLocal<DefaultPolicy> readerCache = new ThreadLocal<>();
    public volatile int cachedOffset = 0;
    public final androidx.emoji2.text.g metadata;
    public final int index;

    public EmojiMetadata(androidx.emoji2.text.g metadata, int index) {
        this.metadata = metadata;
        this.index = index;
    }

    public final int getId() {
        FlatBufferTable table = getTable();
        int _optional_property_table_offset = table.getFieldOffset(4);
        if (_optional_property_table_offset != 0) {
            // Field offsets are relative to tablePos, so the value sits at tablePos plus that
            // offset.
            return table.buffer.getInt(_optional_property_table_offset + table.tablePos);
        }
        return 0;
    }

    public final short getFlags() {
        FlatBufferTable table = getTable();
        int _optional_property_table_offset = table.getFieldOffset(14);
        if (_optional_property_table_offset != 0) {
            return table.buffer.getShort(_optional_property_table_offset + table.tablePos);
        }
        return 0;
    }

    // Length of the codepoints vector, 0 when the field is absent.
    public final int getCodepointCount() {
        FlatBufferTable table = getTable();
        int _optional_property_table_offset = table.getFieldOffset(16);
        int count;
        if (_optional_property_table_offset != 0) {
            int _table_offset = _optional_property_table_offset + table.tablePos;
            // The field holds an offset relative to its own position; e.g. a field at 100 holding
            // 20 puts the vector at 120, whose first int is the element count.
            int _vec_start = table.buffer.getInt(_table_offset) + _table_offset;
            count = table.buffer.getInt(_vec_start);
        } else {
            count = 0;
        }
        return count;
    }

    public final int getCodepoint(int i) {
        FlatBufferTable table = getTable();
        int _optional_property_table_offset = table.getFieldOffset(16);
        int codepoint;
        if (_optional_property_table_offset != 0) {
            ByteBuffer buffer = table.buffer;
            int _table_offset = _optional_property_table_offset + table.tablePos;
            // Elements follow the count, 4 bytes each, so element i of that vector sits at 124 +
            // 4i; i is expected below getCodepointCount.
            codepoint = buffer.getInt(i * 4 + (buffer.getInt(_table_offset) + _table_offset + 4));
        } else {
            codepoint = 0;
        }
        return codepoint;
    }

    // Positions the thread's cached reader on this entry of the metadata list.
    public final DefaultPolicy getTable() {
        ThreadLocal<DefaultPolicy> threadLocal = readerCache;
        DefaultPolicy item = threadLocal.get();
        if (item == null) {
            item = new DefaultPolicy();
            threadLocal.set(item);
        }
        FlatBufferTable list = this.metadata.a;
        int i = this.index;
        int _optional_property_table_offset = list.getFieldOffset(6);
        if (_optional_property_table_offset != 0) {
            int _offset = _optional_property_table_offset + list.tablePos;
            // Same vector arithmetic picks element index, which stores an offset relative to
            // itself, giving the entry table position passed to init.
            int _pos = i * 4 + (list.buffer.getInt(_offset) + _offset + 4);
            item.init(list.buffer.getInt(_pos) + _pos, list.buffer);
        }
        return item;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        // Id and codepoints print in hex, each codepoint followed by one space.
        sb.append(Integer.toHexString(getId()));
        sb.append(", codepoints:");
        int codepointCount = getCodepointCount();
        for (int i = 0; i < codepointCount; i++) {
            sb.append(Integer.toHexString(getCodepoint(i)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
