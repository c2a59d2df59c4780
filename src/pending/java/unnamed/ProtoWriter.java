/*
 * Writes protocol-buffer fields by field number and type, handing each to an OutputEncoder that
 * emits the tag and value. Double and float become their raw IEEE bits as fixed64 and fixed32. The
 * zigzag types become unsigned varints, and groups, messages and objects go to a RecordSchema or
 * to the encoder. The constructor links the encoder back to this writer, and nested group writes
 * rely on that link.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

/**
 * Writes protobuf fields through an {@link OutputEncoder}.
 */
public final class ProtoWriter implements SortOrders {
    /**
     * the encoder all fields are written to
     */
    public final OutputEncoder output;

    /**
     * ProtoWriter constructor
     * @param output the {@link OutputEncoder} to write to
     */
    public ProtoWriter(OutputEncoder output) {
        Charset charset = ProtoUtils.UTF8;
        Objects.requireNonNull(output, "output");
        this.output = output;
        // Back-link that writeGroup passes to the schema so nested fields go through this same
        // writer; a later writer built on the same encoder replaces it.
        output.writer = this;
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        OutputEncoder output = this.output;
        Objects.requireNonNull(output);
        // Raw bits keep the exact pattern, including any NaN payload, rather than the canonical
        // NaN that doubleToLongBits would give.
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public void writeFloat(int fieldNumber, float value) throws IOException {
        OutputEncoder output = this.output;
        Objects.requireNonNull(output);
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        output.writeUInt64(fieldNumber, value);
    }

    /**
     * int64 shares the uint64 varint path: the two's-complement bits are written unchanged, so -1
     * is sent as 0xFFFFFFFFFFFFFFFF.
     */
    public void writeInt64(int fieldNumber, long value) throws IOException {
        output.writeUInt64(fieldNumber, value);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        output.writeInt32(fieldNumber, value);
    }

    public void writeFixed64(int fieldNumber, long value) throws IOException {
        output.writeFixed64(fieldNumber, value);
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        output.writeFixed32(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        output.writeBool(fieldNumber, value);
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        output.writeUInt32(fieldNumber, value);
    }

    /**
     * sfixed32 and fixed32 share the same four-byte form, so the signed bits pass through
     * unchanged; sfixed64 below works the same way.
     */
    public void writeSFixed32(int fieldNumber, int value) throws IOException {
        output.writeFixed32(fieldNumber, value);
    }

    public void writeSFixed64(int fieldNumber, long value) throws IOException {
        output.writeFixed64(fieldNumber, value);
    }

    /**
     * Worked values: 0→0, 1→2, -2→3, and -1→1 because (-1>>31)=-1, (-1<<1)=-2 and -1^-2=1, so
     * small magnitudes of either sign stay short varints.
     */
    public void writeSInt32(int fieldNumber, int value) throws IOException {
        // zigzag encoding
        output.writeUInt32(fieldNumber, ((value) >> 31) ^ ((value) << 1));
    }

    public void writeSInt64(int fieldNumber, long value) throws IOException {
        output.writeUInt64(fieldNumber, OutputEncoder.encodeZigZag64(value));
    }

    /**
     * Enum numbers are encoded exactly like int32 values.
     */
    public void writeEnum(int fieldNumber, int value) throws IOException {
        output.writeInt32(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, CodedInput value) throws IOException {
        output.writeBytes(fieldNumber, value);
    }

    public void writeGroup(int fieldNumber, Object value, RecordSchema schema) throws IOException {
        OutputEncoder output = this.output;
        BinaryRecord record = (BinaryRecord) value;
        // start-group and end-group tags around the group's fields
        output.writeTag(fieldNumber, 3);
        // The schema writes the group's fields through output.writer, which the constructor set to
        // this writer.
        schema.writeTo(record, output.writer);
        output.writeTag(fieldNumber, 4);
    }

    public void writeMessage(int fieldNumber, Object value, RecordSchema schema) throws IOException {
        OutputEncoder codedOutputStream = output;
        codedOutputStream.writeMessage(fieldNumber, (BinaryRecord) value, schema);
    }

    /**
     * A CodedInput is written as a raw item; any other value is cast to BinaryRecord, so a value
     * of another type throws ClassCastException.
     */
    public void writeObject(int fieldNumber, Object value) throws IOException {
        if (value instanceof CodedInput) {
            output.writeRawItem(fieldNumber, (CodedInput) value);
        } else {
            output.writeMessageItem(fieldNumber, (BinaryRecord) value);
        }
    }

}
