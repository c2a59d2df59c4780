/*
 * fastjson codec that reads JSON values into String, StringBuffer or StringBuilder and writes
 * strings. Reading for the two builder types repeats deserializeString's token-4 shortcut.
 * Otherwise it parses a whole value and uses its toString as the text, and a null value gives
 * null.
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.io.IOException;
import java.lang.reflect.Type;

public final class StringCodec
    implements ObjectSerializer, ObjectDeserializer {

    public static StringCodec instance = new StringCodec();

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T deserialze(DefaultJSONParser parser, Type fieldType, Object fieldName) {

        // Field types other than exactly StringBuffer or StringBuilder get a plain String.
        if (fieldType == StringBuffer.class) {
            final JSONLexer lexer = parser.lexer;
            if (lexer.token() == 4) {
                String text = lexer.stringVal();
                // Only the shortcut paths advance the lexer themselves, with nextToken(16); the
                // parse() fallback leaves the lexer wherever parse() stops.
                lexer.nextToken(16);
                return (T) new StringBuffer(text);
            }

            Object obj = parser.parse();
            if (obj == null) {
                return null;
            }

            return (T) new StringBuffer(obj.toString());
        } else if (fieldType == StringBuilder.class) {
            final JSONLexer lexer = parser.lexer;
            if (lexer.token() == 4) {
                String text = lexer.stringVal();
                lexer.nextToken(16);
                return (T) new StringBuilder(text);
            }

            Object obj = parser.parse();
            if (obj == null) {
                return null;
            }

            return (T) new StringBuilder(obj.toString());
        }

        return deserializeString(parser);
    }

    @SuppressWarnings("unchecked")
    public static <T> T deserializeString(DefaultJSONParser parser) {
        String strVal;
        final JSONLexer lexer = parser.lexer;
        if (lexer.token() == 4) {
            strVal = lexer.stringVal();
        } else {
            if (lexer.token() != 2) {
                Object objVal = parser.parse();
                if (objVal == null) {
                    return null;
                }

                return (T) objVal.toString();
            }
            strVal = lexer.numberString();
        }

        lexer.nextToken(16);
        return (T) strVal;
    }

    @Override
    public final int getFastMatchToken() {
        return 4;
    }

    @Override
    public final void write(JSONSerializer jsonSerializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        String string = (String) object;
        SerializeWriter out = jsonSerializer.out;
        // A null is handed to writeNull with WriteNullStringAsEmpty, so the writer's feature
        // settings decide what is printed. Non-String objects fail the cast above.
        if (string == null) {
            out.writeNull(SerializerFeature.WriteNullStringAsEmpty);
        } else {
            out.writeString(string);
        }
    }
}
