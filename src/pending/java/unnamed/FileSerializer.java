package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Writes a File as its absolute path, resolved at serialization time.
 */
public final class FileSerializer extends BaseSerializer {
    public FileSerializer() {
        super(File.class);
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString(((File) obj).getAbsolutePath());
    }
}
