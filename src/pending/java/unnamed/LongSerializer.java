package unnamed;

import java.io.IOException;

@SuppressWarnings("serial")
@kx0
public final class LongSerializer extends qh1<Object>
{
    public LongSerializer(Class<?> rawType) {
        super(rawType, g01.b.LONG);
    }

    @Override
    public final void g(Object value, ez0 g, k42 p) throws IOException {
        g.S((Long) value);
    }
}
