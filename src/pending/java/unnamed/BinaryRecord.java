package unnamed;

import java.io.IOException;

/**
 * A record that can write itself to a CodedOutput, report its size and return its bytes.
 */
public interface BinaryRecord extends ConfigSource {
    Copyable asSnapshot();

    Copyable asCopy();

    Message asConfig();

    void printTo(CodedOutput codedOutput) throws IOException;

    int getSize();

    byte[] toByteArray();

    interface Copyable extends ConfigSource, Cloneable {}
}
