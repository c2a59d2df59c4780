package unnamed;

import java.io.IOException;

public final class NullSafeAdapter extends TypeAdapter2<Object> {
    public final TypeAdapter2 delegate;

    public NullSafeAdapter(TypeAdapter2 typeAdapter2) {
        this.delegate = typeAdapter2;
    }

    @Override
    public final void write(JsonOutput out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            this.delegate.write(out, value);
        }
    }

    @Override
    public final Object read(JsonInput in) throws IOException {
        if (in.peek() != JsonTokenType.NULL) {
            return this.delegate.read(in);
        }
        in.nextNull();
        return null;
    }
}
