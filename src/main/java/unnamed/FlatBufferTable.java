package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8;
import androidx.emoji2.text.flatbuffer.Utf8Safe;

import java.nio.ByteBuffer;

public class FlatBufferTable {
    public ByteBuffer buffer;
    public int tablePos;
    public int vtable;
    public int vtableLength;

    public FlatBufferTable() {
        // The shared Utf8 default is created the first time any table is built.
        if (Utf8.getDefault() == null) {
            Utf8.setDefault(new Utf8Safe());
        }
    }

    // Offset stored in the vtable for the given field, or 0 when the field is absent
    public final int getFieldOffset(int field) {
        int offset;
        // Indexes at or past vtableLength read as 0, which means the field is absent.
        if (field < this.vtableLength) {
            offset = this.buffer.getShort(this.vtable + field);
        } else {
            offset = 0;
        }
        return offset;
    }

    public final void init(int position, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.tablePos = position;
            // The vtable sits at the table position minus the signed int stored there. Example:
            // position 100 holding 12 gives vtable 88.
            this.vtable = position - byteBuffer.getInt(position);
            this.vtableLength = this.buffer.getShort(this.vtable);
        } else {
            // With no buffer, all fields are zeroed, so every lookup reports absent.
            this.vtableLength = 0;
            this.tablePos = 0;
            this.vtable = 0;
        }
    }
}
