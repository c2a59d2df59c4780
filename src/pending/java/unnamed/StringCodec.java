package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads String, StringBuffer and StringBuilder, and writes String.
 */
public final class StringCodec
    implements ObjectWriter, JsonDeserializer {

    public static StringCodec instance = new StringCodec();

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T deserialize(DefaultJsonParser parser, Type fieldType, Object fieldName) {

        if (fieldType == StringBuffer.class) {
            final JsonScanner lexer = parser.lexer;
            // Fast path: take the scanned string and advance the lexer. Any other token goes
            // through the general parser and its toString().
            if (lexer.getIntValue() == 4) {
                String text = lexer.getStringValue();
                lexer.expectToken(16);
                return (T) new StringBuffer(text);
            }

            Object obj = parser.parseObject(null);
            // A null parsed value gives null, not an empty buffer.
            if (obj == null) {
                return null;
            }

            return (T) new StringBuffer(obj.toString());
        } else if (fieldType == StringBuilder.class) {
            final JsonScanner lexer = parser.lexer;
            if (lexer.getIntValue() == 4) {
                String text = lexer.getStringValue();
                lexer.expectToken(16);
                return (T) new StringBuilder(text);
            }

            Object obj = parser.parseObject(null);
            if (obj == null) {
                return null;
            }

            return (T) new StringBuilder(obj.toString());
        }

        // Any fieldType other than StringBuffer or StringBuilder yields a plain String.
        return deserializeString(parser);
    }

    @SuppressWarnings("unchecked")
    public static <T> T deserializeString(DefaultJsonParser parser) {
        String strVal;
        final JsonScanner lexer = parser.lexer;
        if (lexer.getIntValue() == 4) {
            strVal = lexer.getStringValue();
        } else {
            // For token 2 the text comes from numberString(), so the result keeps the scanned
            // number text as written.
            if (lexer.getIntValue() != 2) {
                Object objVal = parser.parseObject(null);
                if (objVal == null) {
                    return null;
                }

                return (T) objVal.toString();
            }
            strVal = lexer.numberString();
        }

        lexer.expectToken(16);
        return (T) strVal;
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final void write(JsonSerializer jsonSerializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // object must be a String or null. Anything else fails at this cast.
        String string = (String) object;
        JsonSerializerWriter out = jsonSerializer.writer;
        if (string == null) {
            out.writeFeature(SerializerFeature.WriteNullStringAsEmpty);
        } else {
            out.writeString(string);
        }
    }
}
