/*
 * Holds an opaque byte array so a JSON node can travel through JDK serialization. writeExternal
 * writes the array's length as an int, then the raw bytes. readExternal reads the same two parts
 * back in that order, into an exact-size array when the length is at most 100_000 and in buffered
 * chunks otherwise. After reading, readResolve replaces this holder with the object ru0.a builds
 * from the bytes. Callers therefore receive that object, not a SerializedJsonNode.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Holds the serialized bytes of a JSON node so that it can be
 * written and read with JDK serialization.
 */
public final class SerializedJsonNode implements Serializable, Externalizable {
    private static final long serialVersionUID = 1;

    public byte[] bytes;

    // Only present to enable JDK Serializability
    public SerializedJsonNode() {
        super();
    }

    public SerializedJsonNode(byte[] b) {
        bytes = b;
    }

    // // // Externalizable implementation

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException
    {
        int length = in.readInt();
        // Lengths above 100_000 are read in chunks through bw, so the full declared length is
        // never allocated up front.
        if (length > 100_000) {
            ki bw = new ki((jh) null, 100_000);
            bw.j();
            byte[] buffer = bw.d;
            int offset = 0;

            while (true) {
                // Each step reads at most the space left in the current buffer, or the bytes still
                // owed if fewer.
                int toRead = Math.min(buffer.length - offset, length);
                in.readFully(buffer, 0, toRead);
                length -= toRead;
                offset += toRead;
                if (length == 0) {
                    break;
                }
                // When the current buffer is full, bw.a() is called and reading continues at the
                // start of the new bw.d.
                if (offset == buffer.length) {
                    bw.a();
                    buffer = bw.d;
                    offset = 0;
                }
            }
            // offset is how many bytes were written into the last buffer, and bw.g(offset) returns
            // the combined result.
            bytes = bw.g(offset);
        } else {
            bytes = new byte[length];
            in.readFully(bytes, 0, length);
        }
    }

    // // // Java Serializable

    public Object readResolve() {
        try {
            // Any IOException is rethrown as IllegalArgumentException, with its message prefixed
            // by the failure text and the cause kept.
            return ru0.a(bytes);
        } catch (IOException e) {
            throw new IllegalArgumentException(MessageUtils.appendIoMessage(e,
                            TextHelper.newBuilder("Failed to JDK deserialize `JsonNode` value: ")), e);
        }
    }
}
