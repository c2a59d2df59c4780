package unnamed;

import java.io.IOException;

/**
 * Every read rethrows the NoClassDefFoundError given at construction, so the class-loading failure
 * surfaces when the adapter is used.
 */
public final class ErrorThrowingAdapter extends TypeAdapter3<Object> {
    public final NoClassDefFoundError error;

    public ErrorThrowingAdapter(NoClassDefFoundError noClassDefFoundError) {
        this.error = noClassDefFoundError;
    }

    @Override
    public final Object read(Declaration declaration, DeserializationContext deserializationContext) throws IOException {
        throw this.error;
    }
}
