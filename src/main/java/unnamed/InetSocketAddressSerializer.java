/*
 * Writes an InetSocketAddress as a single JSON string holding host and port. serialize writes the
 * string bare. serializeWithType wraps it in the type id the TypeSerializer picks for a
 * string-shaped value. Both delegate building the text to writeHostAndPort.
 */
package unnamed;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

/**
 * Serializer for {@link InetSocketAddress} values, written as "host:port",
 * with IPv6 addresses in brackets.
 */
public final class InetSocketAddressSerializer
    extends StdScalarSerializer
{
    public InetSocketAddressSerializer() {
        super(InetSocketAddress.class);
    }

    @Override public final void serialize(Object value, JsonGenerator g,
            SerializerProvider provider) throws IOException
    {
        InetSocketAddress addr = (InetSocketAddress) value;
        writeHostAndPort(addr, g);
    }

    @Override public final void serializeWithType(Object value, JsonGenerator g,
            SerializerProvider provider, TypeSerializer typeSer) throws IOException
    {
        InetSocketAddress addr = (InetSocketAddress) value;
        // The type prefix and suffix must bracket the string, which is why writeHostAndPort runs
        // between them.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g,
                typeSer.typeId(addr, InetSocketAddress.class, JsonToken.VALUE_STRING));
        writeHostAndPort(addr, g);
        typeSer.writeTypeSuffix(g, typeIdDef);
    }

    public final void writeHostAndPort(InetSocketAddress addr, JsonGenerator g) throws IOException
    {
        // A resolved address's InetAddress.toString gives "hostname/literal", or "/literal" when
        // no host name is known. An unresolved address yields only its host name.
        InetAddress address = addr.getAddress();
        String str;
        if (address == null) {
            str = addr.getHostName();
        } else {
            str = address.toString().trim();
        }
        // cut off either the host name or the address part of "host/address"
        int ix = str.indexOf('/');
        if (ix >= 0) {
            if (ix == 0) { // no hostname, starts with '/'
                if (address instanceof Inet6Address) { // IPv6 gets brackets
                    str = TextUtils2.newBuilder("[").append(str.substring(1)).append("]").toString();
                } else { // regular Inet4Address
                    str = str.substring(1);
                }
            } else {
                str = str.substring(0, ix);
            }
        }
        str = StringBuilders.of(str, ":")
                .append(addr.getPort())
                .toString();
        g.writeString(str);
    }
}
