/*
 * Reads and writes BigDecimal values for the project's JSON parser and serializer. deserialize
 * takes a decimal straight from the lexer for two lexer states and otherwise parses a general
 * value and casts it, wrapping any failure in ClobReadException that names the field. write
 * chooses plain or scientific text, quotes long integers outside the minSafeValue..maxSafeValue
 * range when BrowserCompatible is on, and may append one character after integral values when
 * WriteClassName is on.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

public final class BigDecimalCodec implements ObjectWriter, JsonDeserializer {
    public static final BigDecimal minSafeValue = BigDecimal.valueOf(-9007199254740991L);
    public static final BigDecimal maxSafeValue = BigDecimal.valueOf(9007199254740991L);
    public static final BigDecimalCodec INSTANCE = new BigDecimalCodec();

    @Override // unnamed.JsonDeserializer
    public final <T> T deserialize(DefaultJsonParser defaultJsonParser, Type type, Object obj) {
        try {
            JsonScanner jsonScanner = defaultJsonParser.lexer;
            // For lexer states 2 and 3 the current token is read as a decimal; any other state
            // goes through parseObject and TypeUtils2.castToBigDecimal, and a null parse result is
            // returned as null.
            if (jsonScanner.getIntValue() != 2 && jsonScanner.getIntValue() != 3) {
                Object parseObject = defaultJsonParser.parseObject(null);
                BigDecimal castDecimal = parseObject != null ? TypeUtils2.castToBigDecimal(parseObject) : null;
                return (T) castDecimal;
            }
            BigDecimal decimal = jsonScanner.getDecimal();
            jsonScanner.expectToken(16);
            return (T) decimal;
        } catch (Exception e) {
            throw new ClobReadException(MessageUtils.concat("parseDecimal error, field : ", obj), e);
        }
    }

    @Override // unnamed.ObjectWriter
    public final void write(JsonSerializer jsonSerializer, Object obj, Object obj2, Type type, int i) throws IOException {
        String plainString;
        JsonSerializerWriter jsonSerializerWriter = jsonSerializer.writer;
        // A null value goes to writeNullNumber with WriteNullNumberAsZero, leaving the choice
        // between zero and null to the writer.
        if (obj == null) {
            jsonSerializerWriter.writeNullNumber(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        BigDecimal bigDecimal = (BigDecimal) obj;
        int scale = bigDecimal.scale();
        // Plain form requires WriteBigDecimalAsPlain and a scale of -100..99: 1E+5 (scale -5)
        // becomes "100000", while a scale of 150 keeps the toString form.
        if (SerializerFeature.isEnabled(i, jsonSerializerWriter.writerFeatures, SerializerFeature.WriteBigDecimalAsPlain) && scale >= -100 && scale < 100) {
            plainString = bigDecimal.toPlainString();
        } else {
            plainString = bigDecimal.toString();
        }
        // Only integral values (scale 0) of 16 or more characters are quoted under
        // BrowserCompatible, and only outside the safe bounds: 12345678901234567 exceeds
        // maxSafeValue and is written as "12345678901234567".
        if (scale == 0 && plainString.length() >= 16 && SerializerFeature.isEnabled(i, jsonSerializerWriter.writerFeatures, SerializerFeature.BrowserCompatible) && (bigDecimal.compareTo(minSafeValue) < 0 || bigDecimal.compareTo(maxSafeValue) > 0)) {
            jsonSerializerWriter.writeStringValue(plainString);
            return;
        }
        jsonSerializerWriter.write(plainString);
        // With WriteClassName on, an integral value whose declared type is not BigDecimal gets
        // character code 46 written right after its digits.
        if (jsonSerializerWriter.isEnabled(SerializerFeature.WriteClassName) && type != BigDecimal.class && bigDecimal.scale() == 0) {
            jsonSerializerWriter.write(46);
        }
    }

    @Override // unnamed.JsonDeserializer
    public final int getPriority() {
        return 2;
    }
}
