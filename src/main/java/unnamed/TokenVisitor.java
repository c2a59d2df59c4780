/*
 * Callback contract for writing JSON through a Jackson JsonGenerator, with one method for each
 * writing step, each of which may throw IOException.
 */
package unnamed;

import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public interface TokenVisitor {
    /**
     * Interface fields are implicitly static and final, so WRITER and SEPARATOR are single shared
     * instances.
     */
    public static final EmptySerializable WRITER = new EmptySerializable();
    /**
     * SerializedString holds the single space already encoded, so generators can write it without
     * escaping it again.
     */
    public static final SerializedString SEPARATOR = new SerializedString(" ");

    void writeBlock(JsonGenerator jsonGenerator) throws IOException;

    void writeComment(JsonGenerator jsonGenerator) throws IOException;

    void writeEnd(JsonGenerator jsonGenerator) throws IOException;

    void writeFinish(JsonGenerator jsonGenerator) throws IOException;

    void writeIndent(JsonGenerator jsonGenerator, int i) throws IOException;

    void writeKey(JsonGenerator jsonGenerator) throws IOException;

    void writeName(JsonGenerator jsonGenerator) throws IOException;

    void writeSpace(JsonGenerator jsonGenerator, int i) throws IOException;

    void writeStart(JsonGenerator jsonGenerator) throws IOException;

    void writeValue(JsonGenerator jsonGenerator) throws IOException;
}
