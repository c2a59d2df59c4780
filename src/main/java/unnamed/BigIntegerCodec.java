/*
 * A fastjson codec for BigInteger values. Reading takes a numeric literal straight from the lexer,
 * or parses any other value and converts it with TypeUtils. Writing emits plain decimal digits. In
 * browser-compatible mode, values outside ±(2^53−1), the range a JavaScript double holds exactly,
 * are written as quoted strings.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;

public final class BigIntegerCodec implements ObjectSerializer, ObjectDeserializer {
    public static final BigIntegerCodec INSTANCE = new BigIntegerCodec();
    /**
     * Both bounds are inclusive in the range check in write.
     */
    public static final BigInteger MAX_SAFE_INTEGER = BigInteger.valueOf(9007199254740991L);
    public static final BigInteger MIN_SAFE_INTEGER = BigInteger.valueOf(-9007199254740991L);

    @Override
    public final <T> T deserialze(DefaultJSONParser parser, Type type, Object obj) {
        int intValue = parser.lexer.token();
        BigInteger bigInteger = null;
        // Token 2 is the token this codec reports from getFastMatchToken. The literal's text is
        // read before nextToken(16) advances the lexer past it.
        if (intValue == 2) {
            String str = parser.lexer.numberString();
            parser.lexer.nextToken(16);
            // Literals longer than 65535 characters are rejected before BigInteger parsing, which
            // bounds the cost of the conversion.
            if (str.length() <= 65535) {
                bigInteger = new BigInteger(str);
            } else {
                throw new JSONException("decimal overflow");
            }
        } else {
            Object s = parser.parse();
            // A JSON null gives a null result rather than an exception.
            if (s != null) {
                bigInteger = TypeUtils.castToBigInteger(s);
            }
        }
        return (T) bigInteger;
    }

    @Override
    public final int getFastMatchToken() {
        return 2;
    }

    @Override
    public final void write(JSONSerializer context, Object obj, Object obj2, Type type, int i) throws IOException {
        SerializeWriter jsonSerializerWriter = context.out;
        if (obj == null) {
            // Writes null, or 0 when WriteNullNumberAsZero is enabled.
            jsonSerializerWriter.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        BigInteger bigInteger = (BigInteger) obj;
        String bigInteger2 = bigInteger.toString();
        // in browser-compatible mode, values outside the JavaScript safe integer range are written as strings
        if (bigInteger2.length() < 16 || !(SerializerFeature.isEnabled(i, SerializerFeature.BrowserCompatible) || jsonSerializerWriter.isEnabled(SerializerFeature.BrowserCompatible)) || (bigInteger.compareTo(MIN_SAFE_INTEGER) >= 0 && bigInteger.compareTo(MAX_SAFE_INTEGER) <= 0)) {
            jsonSerializerWriter.write(bigInteger2);
        } else {
            jsonSerializerWriter.writeString(bigInteger2);
        }
    }
}
