package unnamed;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 网络地址类型序列化器
 *
 */
public final class InetAddressSerializer extends aa2 implements tr {

    /**
     * When true, the numeric host address is written; otherwise the output comes from toString.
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
    public void g(final Object value, final ez0 gen,
            final k42 serializers) throws IOException {
        v((InetAddress) value, gen);
    }

    @Override
    public void h(final Object value, final ez0 gen,
            final k42 provider,
            final ck2 typeIdResolver) throws IOException {
        InetAddress address = (InetAddress) value;
        rq2 typeSerialization = typeIdResolver.f(gen,
                typeIdResolver.e(address, InetAddress.class, e11.VALUE_STRING));
        v(address, gen);
        typeIdResolver.g(gen, typeSerialization);
    }

    /**
     * 写入地址
     */
    public void v(final InetAddress value, final ez0 gen)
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
        gen.u0(str);
    }

    @Override
    public w01<?> a(k42 prov,
            bf property)
            throws uz0 {
        boolean asNum = false;
        cz0.d format = q(prov, property, a_4);
        if (format != null) {
            cz0.c value = format.b_3;
            // A numeric or ARRAY shape switches output to the numeric form.
            asNum = value.isNumeric() || (value == cz0.c.ARRAY);
        }
        // A new serializer is built only when the resolved format differs from c_3, so this
        // instance is never changed.
        if (asNum != c_3) {
            return new InetAddressSerializer(asNum);
        }
        return this;
    }
}
