/*
 * Declares a record contract built on protobuf types: snapshot and copy views, a Parser, writing
 * itself to a CodedOutputStream, its size, raw bytes and metadata bytes.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;

public interface BinaryRecord extends ConfigSource {
    Copyable asSnapshot();

    Copyable asCopy();

    Parser asConfig();

    void printTo(CodedOutputStream codedOutput) throws IOException;

    int getSize();

    byte[] toByteArray();

    ByteString getMetadata();

    interface Copyable extends ConfigSource, Cloneable {}
}
