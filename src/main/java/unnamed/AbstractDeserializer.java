/*
 * Bridges fastjson's three-argument deserialze to an abstract five-argument deserializeField that
 * subclasses implement; the field name passes through as obj, with null and 0 for the rest.
 */
package unnamed;

import java.lang.reflect.Type;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

public abstract class AbstractDeserializer implements ObjectDeserializer {
    public abstract <T> T deserializeField(DefaultJSONParser defaultJsonParser, Type type, Object obj, String str, int i);

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        return (T) deserializeField(parser, type, fieldName, null, 0);
    }
}
