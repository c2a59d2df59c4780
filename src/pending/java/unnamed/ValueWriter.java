package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ValueWriter
{
    void write(JsonOutputContext context, Object value, Object name, Type type, int features) throws IOException;
}
