/*
 * Serializes values to UTF-8 bytes and parses bytes back into an xz0 value through one shared
 * static runtime. The encoder and decoder are built from that runtime once, in the static
 * initializer. serialize writes through a generator over a buffer builder and then hands the
 * builder's buffer on. deserialize builds an input over the whole array and reads a single value.
 * TreeWriter writes nested aj1 and n9 containers without recursion, tracking suspended parent
 * iterators in an IteratorStack.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class MessageCodec {
    public static final tz0 runtime = new tz0();
    public static final fj1 encoder;
    public static final bj1 decoder;

    static {
        // runtime is initialized by its field initializer before this block, which reads its
        // fields.
        y32 writeConfig = runtime.e;
        encoder = new fj1(runtime, writeConfig);
        y32 settingsConfig = runtime.e;
        Object defaultOption = fj1.g;
        mo1 configuredOption = settingsConfig.m;
        fj1.a defaultSettings = fj1.a.d;
        mo1 option = configuredOption == null ? fj1.g : configuredOption;
        if (defaultSettings != new fj1.a(option, null, null)) {
            Object fallbackOption = fj1.g;
        }
        ux0 nodeType = runtime.b.o(xz0.class);
        wx readConfig = runtime.h;
        decoder = new bj1(runtime, readConfig, nodeType);
    }

    /**
     * l01 is rethrown unchanged. Any other IOException is passed through uz0.i and that result is
     * thrown.
     */
    public static byte[] serialize(Object value) throws IOException {
        zi1 mapper = runtime;
        ki builder = new ki(mapper.a_4.d());
        try {
            ez0 generator = mapper.a_4.e(builder, xy0.UTF8);
            mapper.e.D(generator);
            mapper.g(generator, value);
            // The bytes are taken before builder.j() and the buffer hand-off. Clearing builder.d
            // afterwards means a later release finds null and skips it.
            byte[] bytes = builder.m();
            builder.j();
            jh recycler = builder.a;
            if (recycler != null) {
                byte[] buffer = builder.d;
                if (buffer != null) {
                    recycler.c(2, buffer);
                    builder.d = null;
                }
            }
            return bytes;
        } catch (l01 e) {
            throw e;
        } catch (IOException e) {
            throw uz0.i(e);
        }
    }

    /**
     * Passes the full array length, so the whole array is parsed as one value and cast to xz0. A
     * result of another type throws ClassCastException.
     */
    public static xz0 deserialize(byte[] serialized) throws IOException {
        bj1 reader = decoder;
        reader.b("content", serialized);
        wx config = reader.a;
        az0 factory = reader.c;
        ko0 context = factory.b(factory.a(serialized), true);
        int length = serialized.length;
        g01 input = new ui(context, serialized, length).b(factory.d, factory.f, factory.b_3, factory.a_4, factory.c);
        config.E(input, reader.g);
        return (xz0) reader.c(input);
    }

    /**
     * Starts with no array and capacity 0, so the first push allocates 10 slots. Callers pop by
     * decrementing size and reading the slot at the new size.
     */
    public static final class IteratorStack {
        public Iterator<?>[] stack;
        public int size;
        public int capacity;

        public final void push(Iterator<?> it) {
            if (this.size < this.capacity) {
                this.stack[this.size++] = it;
                return;
            }
            if (this.stack == null) {
                this.capacity = 10;
                this.stack = new Iterator[10];
            } else {
                // Adds half the capacity, clamped to 20..4000. Example: 10 → 30 → 50 → 75 → 112;
                // from capacity 8000 on, each step adds 4000.
                int inc = this.capacity + Math.min(4000, Math.max(20, this.capacity >> 1));
                this.capacity = inc;
                this.stack = Arrays.copyOf(this.stack, inc);
            }
            this.stack[this.size++] = it;
        }
    }

    /**
     * Only aj1 and n9 containers are expanded here; any other pd writes itself through its own o.
     */
    public static final class TreeWriter extends u01.a {
        public k42 typeContext;
        public final pd value;

        public TreeWriter(pd jsonContainer) {
            this.value = jsonContainer;
        }

        @Override
        public final void r(ez0 jsonGenerator, k42 serializers, ck2 resolver) throws IOException {
            o(jsonGenerator, serializers);
        }

        @Override
        public final void o(ez0 jsonGenerator, k42 serializers) throws IOException {
            // Saved so that leaf nodes reached deep in the walk are written with the same
            // serializers.
            this.typeContext = serializers;
            pd jsonContainer = this.value;
            IteratorStack iteratorStack;
            Iterator<?> iterator;
            // aj1 opens with gen.s0 and iterates b(); n9 opens with gen.p0 and iterates a(). The
            // top-level opening call receives this writer, while nested ones receive the node
            // itself.
            if (jsonContainer instanceof aj1) {
                jsonContainer.size();
                jsonGenerator.s0(this);
                iteratorStack = new IteratorStack();
                iterator = jsonContainer.b();
            } else {
                if (!(jsonContainer instanceof n9)) {
                    jsonContainer.o(jsonGenerator, serializers);
                    return;
                }
                jsonContainer.size();
                jsonGenerator.p0(this);
                iteratorStack = new IteratorStack();
                iterator = jsonContainer.a();
            }
            // The top-level container's closing call is also emitted there, when its iterator runs
            // out with the stack empty.
            writeEntries(jsonGenerator, iteratorStack, iterator);
        }

        // Walks nested containers iteratively, keeping the parents' iterators on the stack.
        public final void writeEntries(ez0 gen, IteratorStack stack, Iterator<?> it) throws IOException {
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    // A Map.Entry must hold a String key, which goes to gen.H before its value is
                    // written.
                    if (next instanceof Map.Entry) {
                        Map.Entry entry = (Map.Entry) next;
                        gen.H((String) entry.getKey());
                        next = entry.getValue();
                    }
                    // Every item, or entry value, must be an xz0, or a ClassCastException is
                    // thrown.
                    xz0 node = (xz0) next;
                    // A nested container suspends the current iterator on the stack and becomes
                    // current, so its children are written before the parent's remaining items.
                    if (node instanceof aj1) {
                        stack.push(it);
                        it = node.b();
                        node.size();
                        gen.s0(node);
                        continue;
                    }
                    if (node instanceof n9) {
                        stack.push(it);
                        it = node.a();
                        node.size();
                        gen.p0(node);
                        continue;
                    }
                    // A leaf writes itself with the serializers saved in o.
                    node.o(gen, this.typeContext);
                    continue;
                }
                // Each exhausted iterator produces exactly one closing call, matching the s0 or p0
                // issued when its container was entered.
                if (gen.j().d()) {
                    gen.B();
                } else {
                    gen.F();
                }
                // Pops the parent iterator. An empty stack means the top-level container has just
                // closed, and the walk ends.
                if (stack.size == 0) {
                    it = null;
                } else {
                    stack.size--;
                    it = stack.stack[stack.size];
                }
                if (it == null) {
                    return;
                }
            }
        }
    }
}
