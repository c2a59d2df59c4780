/*
 * Writes InetAddress values as JSON strings in one of two forms: the numeric host address, or the
 * text of toString reduced to its host-name or address part. createContextual picks the form per
 * property from its JsonFormat shape, and both plain and typed serialization go through v.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 网络地址类型序列化器
 *
 */
public final class InetAddressSerializer extends StdScalarSerializer<InetAddress> implements ContextualSerializer {

    /**
     * True selects getHostAddress output; false selects the trimmed toString form.
     */
    public final boolean c_3;

    public InetAddressSerializer() {
        super(InetAddress.class);
        c_3 = false;
    }

    /**
     * Constructor with config flag
     *
     * @param numbers 使用数字打印地址
     */
    public InetAddressSerializer(final boolean numbers) {
        super(InetAddress.class);
        c_3 = numbers;
    }

    @Override
    public void serialize(final InetAddress value, final JsonGenerator gen,
            final SerializerProvider serializers) throws IOException {
        // Plain serialization writes just the string, without a type id.
        v(value, gen);
    }

    @Override
    public void serializeWithType(final InetAddress value, final JsonGenerator gen,
            final SerializerProvider provider,
            final TypeSerializer typeIdResolver) throws IOException {
        InetAddress address = value;
        // The type id is declared as wrapping a string scalar, so the prefix and suffix bracket
        // the single string that v writes.
        WritableTypeId typeSerialization = typeIdResolver.writeTypePrefix(gen,
                typeIdResolver.typeId(address, InetAddress.class, JsonToken.VALUE_STRING));
        v(address, gen);
        typeIdResolver.writeTypeSuffix(gen, typeSerialization);
    }

    /**
     * 写入地址
     */
    public void v(final InetAddress value, final JsonGenerator gen)
            throws IOException {
        String str;
        if (c_3) {
            str = value.getHostAddress();
        } else {
            str = value.toString().trim();
            int ix = str.indexOf('/');
            if (ix >= 0) {
                if (ix == 0) { // just the address
                    str = str.substring(1);
                } else {
                    // keep the host name part before '/'
                    str = str.substring(0, ix);
                }
            }
        }
        gen.writeString(str);
    }

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider prov,
            BeanProperty property)
            throws JsonMappingException {
        boolean asNum = false;
        // Numeric shapes and ARRAY both switch to the host-address form; with no format override
        // the flag stays false.
        JsonFormat.Value format = findFormatOverrides(prov, property, handledType());
        if (format != null) {
            JsonFormat.Shape value = format.getShape();
            asNum = value.isNumeric() || (value == JsonFormat.Shape.ARRAY);
        }
        // A new instance is made only when the wanted flag differs from this one's; otherwise this
        // instance is returned unchanged.
        if (asNum != c_3) {
            return new InetAddressSerializer(asNum);
        }
        return this;
    }
}
