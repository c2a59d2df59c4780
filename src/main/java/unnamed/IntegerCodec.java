/*
 * Reads and writes Integer values for fastjson. deserialze branches on the lexer's current token:
 * null, integer literal, decimal, or any other token, which is parsed generically and cast to int.
 * It then wraps the result in an AtomicInteger when that type is requested. write emits a long or
 * int and, when WriteClassName is on, appends a type suffix for Byte and Short.
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

public final class IntegerCodec implements ObjectSerializer, ObjectDeserializer {
    public static IntegerCodec INSTANCE = new IntegerCodec();

    @Override
    public final <T> T deserialze(DefaultJSONParser defaultJsonParser, Type type, Object obj) {
        Integer num;
        JSONLexer jsonScanner = defaultJsonParser.lexer;
        int intValue = jsonScanner.token();
        // Token 8 is fastjson's NULL token, so the method returns null, even when an AtomicInteger
        // is requested. The lexer first advances, expecting COMMA (16) next.
        if (intValue == 8) {
            jsonScanner.nextToken(16);
            return null;
        }
        // Any failure while reading, including a cast of a non-numeric value, is rethrown as
        // JSONException, naming the field when obj is given.
        try {
            if (intValue == 2) {
                // Token 2 takes its integer from intValue.
                int value = jsonScanner.intValue();
                jsonScanner.nextToken(16);
                num = value;
            } else if (intValue == 3) {
                // Token 3 is a decimal converted by TypeUtils.intValue.
                num = TypeUtils.intValue(jsonScanner.decimalValue());
                jsonScanner.nextToken(16);
            } else {
                Object map;
                // Token 12 installs an empty JSONObject as parser context. Other tokens parse an
                // object; either result goes to TypeUtils.castToInt.
                if (intValue == 12) {
                    JSONObject wrapperMap = new JSONObject(true);
                    map = wrapperMap;
                    defaultJsonParser.parseObject(wrapperMap);
                } else {
                    map = defaultJsonParser.parse();
                }
                num = TypeUtils.castToInt(map);
            }
        } catch (Exception e) {
            String str = obj != null ? "parseInt error, field : " + obj : "parseInt error";
            throw new JSONException(str, e);
        }
        // AtomicInteger targets get a new wrapper; any other type receives the Integer itself.
        if (type == AtomicInteger.class) {
            return (T) new AtomicInteger(num.intValue());
        }
        return (T) num;
    }

    @Override
    public final int getFastMatchToken() {
        // Lets the parser take a fast path to this codec when the next token is an integer literal
        // (2).
        return 2;
    }

    @Override
    public final void write(JSONSerializer jsonSerializer, Object obj, Object obj2, Type type, int i) throws IOException {
        SerializeWriter jsonSerializerWriter = jsonSerializer.out;
        Number number = (Number) obj;
        // A null number is written as null, or as 0 when WriteNullNumberAsZero is enabled.
        if (number == null) {
            jsonSerializerWriter.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        // Long values keep their full width; every other Number is narrowed to int, so a Double
        // 3.9 is written as 3.
        if ((obj instanceof Long)) {
            jsonSerializerWriter.writeLong(number.longValue());
        } else {
            jsonSerializerWriter.writeInt(number.intValue());
        }
        // With WriteClassName, a Byte gets a trailing 'B' and a Short an 'S', so Byte 5 is written
        // as 5B; other types get no suffix.
        if (jsonSerializerWriter.isEnabled(SerializerFeature.WriteClassName)) {
            Class cls = number.getClass();
            char c = 'B';
            if (cls != Byte.class) {
                c = 'S';
                if (cls != Short.class) {
                    return;
                }
            }
            jsonSerializerWriter.write(c);
        }
    }
}
