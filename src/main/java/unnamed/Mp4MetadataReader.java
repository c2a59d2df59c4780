/*
 * Locates a metadata section in a big-endian table directory and hands its little-endian payload
 * to ValueTable. It reads a 16-bit record count at offset 4 and scans 16-byte records from offset
 * 12 for one tag whose 32-bit field gives an absolute offset; there it reads an entry list and,
 * for a matching entry, positions at that offset plus the entry's offset, reads a relative 32-bit
 * root offset and calls ValueTable.init. Works on a duplicate, so the caller's buffer position is
 * not moved, and any miss throws IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Mp4MetadataReader {
    public static final class BoxBuffer {
        public final ByteBuffer buffer;

        public BoxBuffer(ByteBuffer byteBuffer) {
            this.buffer = byteBuffer;
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
        }

        /**
         * Masks the signed int to an unsigned value, so bytes FF FF FF FF read as 4294967295.
         */
        public final long readUInt32() throws IOException {
            return this.buffer.getInt() & 4294967295L;
        }

        /**
         * Moves the position relative to where it is; negative values move back.
         */
        public final void skip(int i) throws IOException {
            ByteBuffer byteBuffer = this.buffer;
            ((Buffer) byteBuffer).position(byteBuffer.position() + i);
        }
    }

    public static ValueTable parseMetadata(ByteBuffer fileByteBuffer) throws IOException {
        ValueTable metadataValueTable;
        ByteBuffer bufferDuplicate = fileByteBuffer.duplicate();
        BoxBuffer fileBoxBuffer = new BoxBuffer(bufferDuplicate);
        fileBoxBuffer.skip(4);
        int countNumberOfTopLevelBoxes = bufferDuplicate.getShort() & 65535;
        // More than 100 records is treated as unreadable.
        if (countNumberOfTopLevelBoxes > 100) {
            throw new IOException("Cannot read metadata.");
        }
        long metadataBoxStartPosition = -1;
        fileBoxBuffer.skip(6);
        int boxIndex = 0;
        while (true) {
            if (boxIndex >= countNumberOfTopLevelBoxes) {
                break;
            }
            int codecType = fileBoxBuffer.buffer.getInt();
            fileBoxBuffer.skip(4);
            long boxContentSizeInBytes = fileBoxBuffer.readUInt32();
            fileBoxBuffer.skip(4);
            // 'meta' box
            if (1835365473 == codecType) {
                metadataBoxStartPosition = boxContentSizeInBytes;
                break;
            }
            boxIndex++;
        }
        if (metadataBoxStartPosition != -1) {
            // Converts the absolute offset into a relative skip; e.g. offset 512 with the position
            // at 44 skips 468.
            fileBoxBuffer.skip((int) (metadataBoxStartPosition - ((long) fileBoxBuffer.buffer.position())));
            // Skips the section header to reach the entry count.
            fileBoxBuffer.skip(12);
            long entryCount = fileBoxBuffer.readUInt32();
            for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                int entryType = fileBoxBuffer.buffer.getInt();
                // Offset of the entry relative to the section start.
                long totalSize = fileBoxBuffer.readUInt32();
                // the entry length is not needed
                fileBoxBuffer.readUInt32();
                // 'Emji' or 'emji' entry
                if (1164798569 == entryType || 1701669481 == entryType) {
                    ((Buffer) bufferDuplicate).position((int) (metadataBoxStartPosition + totalSize));
                    metadataValueTable = new ValueTable();
                    // The payload after this point is little-endian, unlike the directory.
                    bufferDuplicate.order(ByteOrder.LITTLE_ENDIAN);
                    // This absolute getInt does not move the position; the value read is added to
                    // it to find the root.
                    int value = bufferDuplicate.getInt(bufferDuplicate.position());
                    metadataValueTable.init(bufferDuplicate.position() + value, bufferDuplicate);
                    return metadataValueTable;
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
