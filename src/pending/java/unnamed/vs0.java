/*
 * Writes each element of a List by index, choosing one of three loops in y. When h is non-null,
 * every non-null element goes to h, through its four-argument call when g is also set. Otherwise
 * each element's class is looked up in i, a miss is resolved through w or x, and g is passed along
 * only when set. Null elements go to provider.z. The g method brackets the loop with generator.p0
 * and generator.B, except for an unwrapped single-element list.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Serializes lists element by element using index access.
 */
@kx0
public final class vs0 extends x9 {
    private static final long serialVersionUID = 1L;

    public final void y(List<?> list, ez0 generator, k42 provider) throws IOException {
        w01<Object> elementSerializer = this.h;
        int i = 0;
        // With h set, g is read once before the loop and the class lookup in i is never used.
        if (elementSerializer != null) {
            int size = list.size();
            if (size != 0) {
                ck2 typeSerializer = this.g;
                for (; i < size; i++) {
                    Object elem = list.get(i);
                    try {
                        if (elem == null) {
                            provider.z(generator);
                        } else if (typeSerializer == null) {
                            elementSerializer.g(elem, generator, provider);
                        } else {
                            elementSerializer.h(elem, generator, provider, typeSerializer);
                        }
                    } catch (Exception e) {
                        // s receives the provider, the exception, the list and the index i of the
                        // failing element; throw null then ends the method with
                        // NullPointerException if s returns normally.
                        s(provider, e, list, i);
                        throw null;
                    }
                }
            }
            return;
        }
        if (this.g != null) {
            int size = list.size();
            if (size != 0) {
                try {
                    ck2 typeSerializer = this.g;
                    rq1 dynamicSerializers = this.i;
                    for (; i < size; i++) {
                        Object elem = list.get(i);
                        if (elem == null) {
                            provider.z(generator);
                        } else {
                            Class cls = elem.getClass();
                            w01<Object> serializer = dynamicSerializers.c(cls);
                            if (serializer == null) {
                                // On a miss, c.d2() chooses between w, given the type provider.y
                                // builds from c and the element class, and x, given the raw class.
                                serializer = this.c.d2() ? w(dynamicSerializers, provider.y(this.c, cls), provider)
                                        : x(dynamicSerializers, cls, provider);
                                // The local copy is refreshed from i after a miss, so later
                                // lookups use the field's current value rather than the one read
                                // before the loop.
                                dynamicSerializers = this.i;
                            }
                            serializer.h(elem, generator, provider, typeSerializer);
                        }
                    }
                } catch (Exception e) {
                    s(provider, e, list, i);
                    throw null;
                }
            }
            return;
        }
        // With neither h nor g set, elements go through the three-argument g call of their
        // looked-up serializer.
        int size = list.size();
        if (size == 0) {
            return;
        }
        try {
            rq1 dynamicSerializers = this.i;
            for (; i < size; i++) {
                Object elem = list.get(i);
                if (elem == null) {
                    provider.z(generator);
                } else {
                    Class cls = elem.getClass();
                    w01<Object> serializer = dynamicSerializers.c(cls);
                    if (serializer == null) {
                        serializer = this.c.d2() ? w(dynamicSerializers, provider.y(this.c, cls), provider)
                                : x(dynamicSerializers, cls, provider);
                        dynamicSerializers = this.i;
                    }
                    serializer.g(elem, generator, provider);
                }
            }
            return;
        } catch (Exception e) {
            s(provider, e, list, i);
            throw null;
        }
    }

    public vs0(ux0 valueType, boolean staticTyping, ck2 typeSerializer, w01<Object> valueSerializer) {
        super(List.class, valueType, staticTyping, typeSerializer, valueSerializer);
    }

    public vs0(vs0 src, bf property, ck2 typeSerializer, w01<?> elementSerializer, Boolean unwrapSingle) {
        super(src, property, typeSerializer, elementSerializer, unwrapSingle);
    }

    @Override
    public final boolean d(k42 provider, Object o) {
        // Only an element count of zero counts as empty; a list holding nulls is not empty.
        return ((List) o).isEmpty();
    }

    @Override
    public final void g(Object o, ez0 generator, k42 provider) throws IOException {
        List list = (List) o;
        // A one-element list is written as the bare element when f is null and
        // WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED is enabled, or when f is TRUE; with f FALSE the array
        // is always written.
        if (list.size() == 1 && (f == null && provider.V(z32.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED) || f == Boolean.TRUE)) {
            y(list, generator, provider);
        } else {
            generator.p0(list);
            y(list, generator, provider);
            generator.B();
        }
    }

    @Override
    public final dr<?> v(ck2 typeSerializer) {
        // Copies this serializer with the new type serializer while keeping d, h and f.
        return new vs0(this, d, typeSerializer, h, f);
    }

    @Override
    public final void y(Object o, ez0 generator, k42 provider) throws IOException {
        // Casts the untyped argument to List and delegates; a non-List argument throws
        // ClassCastException.
        y((List) o, generator, provider);
    }

    @Override
    public final x9 z(bf property, ck2 typeSerializer, w01 elementSerializer, Boolean unwrapSingle) {
        return new vs0(this, property, typeSerializer, elementSerializer, unwrapSingle);
    }
}
