package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ToStringSerializer3 implements ObjectSerializer {
    public static final ToStringSerializer3 instance = new ToStringSerializer3();

    @Override
    public final void write(JsonSerializer serializer, Object obj, Object fieldName, Type fieldType, int features) throws IOException {
        JsonSerializerWriter out = serializer.out;
        if (obj == null) {
            out.writeNull();
        } else {
            out.writeString(obj.toString());
        }
    }
}
