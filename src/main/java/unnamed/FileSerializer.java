/*
 * Jackson scalar serializer that writes a java.io.File as one JSON string holding its absolute
 * path, so a relative file is resolved against the working directory at write time.
 */
package unnamed;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.File;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

public final class FileSerializer extends StdScalarSerializer {

    public FileSerializer() {
        super(File.class);
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString(((File) obj).getAbsolutePath());
    }
}
