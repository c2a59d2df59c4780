/*
 * fastjson deserializer that parses the JSON as the parameter type of a static factory method,
 * then returns that method's result; the requested type and field name are ignored.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

public final class EnumDeserializer2 implements ObjectDeserializer {
    public final Class enumType;
    public final Method factoryMethod;

    public EnumDeserializer2(Method method) {
        this.factoryMethod = method;
        // invoke passes exactly one argument, so the factory takes one parameter; e.g. a
        // fromCode(int) makes the parser read an int.
        Class<?> cls = method.getParameterTypes()[0];
        this.enumType = cls;
    }

    @Override // com.alibaba.fastjson.parser.deserializer.ObjectDeserializer
    public final int getFastMatchToken() {
        return 0;
    }

    @Override // com.alibaba.fastjson.parser.deserializer.ObjectDeserializer
    public final <T> T deserialze(DefaultJSONParser defaultJsonParser, Type type2, Object obj) {
        Object value = defaultJsonParser.parseObject(this.enumType, null);
        try {
            // The null receiver requires a static method; reflection failures, including
            // exceptions the factory throws, become JSONException.
            return (T) this.factoryMethod.invoke(null, value);
        } catch (IllegalAccessException e) {
            throw new JSONException("parse enum error", e);
        } catch (InvocationTargetException e2) {
            throw new JSONException("parse enum error", e2);
        }
    }
}
