/*
 * Converts Moneta Money values to and from JSON objects holding a "numberStripped" number and a
 * "currency" code. One shared INSTANCE serves as both writer and deserializer.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

public final class MoneyJsonCodec implements ObjectWriter, JsonDeserializer {
    public static final MoneyJsonCodec INSTANCE = new MoneyJsonCodec();

    @Override // unnamed.ObjectWriter
    public final void write(SerializeContext serializer, Object obj, Object fieldName, Type type, int features) throws IOException {
        Money v = (Money) obj;
        if (v == null) {
            serializer.writeNull();
            return;
        }
        JsonWriter2 out = serializer.out;
        BigDecimal numberStripped = v.getNumberStripped();
        // 123 and 125 are the character codes of '{' and '}'. The number between them is written
        // unquoted.
        out.write(123);
        out.writeFieldName("numberStripped");
        String str = null;
        if (numberStripped == null) {
            out.writeNull();
        } else {
            int scale = numberStripped.scale();
            // Plain notation is used only when WriteBigDecimalAsPlain is on and the scale is in
            // [-100, 100). For example, 1000 stripped to 1E+3 has scale -3 and prints "1000" with
            // the feature and "1E+3" without it.
            if (out.isEnabled(SerializerFeature.WriteBigDecimalAsPlain) && scale >= -100 && scale < 100) {
                str = numberStripped.toPlainString();
            } else {
                str = numberStripped.toString();
            }
            out.write(str);
        }
        out.writeFieldValue(',', "currency", v.getCurrency().getCurrencyCode());
        out.write(125);
    }

    @Override // unnamed.JsonDeserializer
    public final int getPriority() {
        return 0;
    }

    @Override // unnamed.JsonDeserializer
    public final <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName) {
        WrapperMap jsonObject = parser.parseObject();
        Object currency = jsonObject.get("currency");
        // currency may be an object with a "currencyCode" field or a bare code string. Anything
        // else gives a null code.
        String currCode = currency instanceof WrapperMap ? ((WrapperMap) currency).getString("currencyCode")
                : currency instanceof String ? (String) currency : null;
        Object number = jsonObject.get("numberStripped");
        // Only BigDecimal, Integer and BigInteger are accepted. A missing number or a Long fails
        // here.
        if (!(number instanceof BigDecimal) && !(number instanceof Integer) && !(number instanceof BigInteger)) {
            throw new UnsupportedOperationException();
        }
        return (T) Money.of((Number) number, Monetary.getCurrency(currCode, new String[0]));
    }
}
