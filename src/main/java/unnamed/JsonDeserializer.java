/*
 * Contract for turning fastjson parser input into a requested Type, with an integer priority.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public interface JsonDeserializer {
    <T> T deserialize(DefaultJSONParser parser, Type type, Object param);
    int getPriority();
}
