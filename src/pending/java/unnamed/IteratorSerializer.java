/*
 * Serializer for Iterator values. g passes the iterator to gen.n0, writes each remaining element,
 * then calls gen.B. Writing consumes the iterator, so a value can be written only once, while d
 * reports emptiness through hasNext without advancing it. Elements use the fixed serializer h when
 * it is set; otherwise one is looked up per element class in i and built through w or x on a miss.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

@kx0
public final class IteratorSerializer extends x9 {
    // Copy of src with the given property, type serializer, element serializer and unwrap setting
    public IteratorSerializer(IteratorSerializer src, bf property, ck2 vts,
            final w01<?> valueSerializer, Boolean unwrapSingle) {
        super(src, property, vts, valueSerializer, unwrapSingle);
    }

    public IteratorSerializer(ux0 elemType, boolean staticTyping, ck2 vts) {
        super(Iterator.class, elemType, staticTyping, vts, null);
    }

    @Override
    public final boolean d(k42 prov, final Object value) {
        // no elements?
        return !((Iterator<?>) value).hasNext();
    }

    @Override
    public final void g(final Object value, ez0 gen, final k42 provider) throws IOException {
        Iterator<?> it = (Iterator<?>) value;
        gen.n0(it);
        serializeContents(it, gen, provider);
        gen.B();
    }

    @Override
    public final dr<?> v(ck2 vts) {
        // This copy keeps this serializer's d, h and f and replaces only the vts argument.
        return new IteratorSerializer(this, d, vts, h, f);
    }

    public final void serializeContents(final Iterator<?> value, ez0 gen, k42 provider) throws IOException {
        // The loops below call next before hasNext, so an empty iterator must return here, and it
        // writes nothing.
        if (!value.hasNext()) {
            return;
        }
        Iterator<?> it = value;
        w01<Object> prevSer = this.h;
        if (prevSer == null) {
            ck2 typeSer = this.g;
            rq1 serializers = this.i;
            do {
                Object elem = it.next();
                // Null elements go to provider.z instead of an element serializer.
                if (elem == null) {
                    provider.z(gen);
                } else {
                    final Class<?> cc = elem.getClass();
                    w01<Object> currSer = serializers.c(cc);
                    if (currSer == null) {
                        // Whether w or x supplies the missing serializer depends on this.c.d2().
                        if (this.c.d2()) {
                            currSer = w(serializers, provider.y(this.c, cc), provider);
                        } else {
                            currSer = x(serializers, cc, provider);
                        }
                        // Re-reads this.i after w or x, so the next element's lookup uses the
                        // field's current value.
                        serializers = this.i;
                    }
                    // With a non-null typeSer the element goes through the serializer's h method
                    // together with typeSer; otherwise it goes through g.
                    if (typeSer == null) {
                        currSer.g(elem, gen, provider);
                    } else {
                        currSer.h(elem, gen, provider, typeSer);
                    }
                }
            } while (it.hasNext());

        } else {
            final ck2 typeSer = this.g;
            do {
                Object elem = it.next();
                if (elem == null) {
                    provider.z(gen);
                } else {
                    if (typeSer == null) {
                        prevSer.g(elem, gen, provider);
                    } else {
                        prevSer.h(elem, gen, provider, typeSer);
                    }
                }
            } while (it.hasNext());
        }

    }

    @Override
    public final void y(final Object value, ez0 gen, k42 provider) throws IOException {
        serializeContents((Iterator<?>) value, gen, provider);
    }

    @Override
    public final x9 z(bf property,
            ck2 vts, w01<?> elementSerializer, Boolean unwrapSingle) {
        return new IteratorSerializer(this, property, vts, elementSerializer, unwrapSingle);
    }
}
