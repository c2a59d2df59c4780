package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Converts a value of type {@code F} into a value of type {@code T}.
 */
public interface Converter2<F, T> {
    /**
     * May return null.
     */
    @Nullable T convert(F value) throws IOException;

    /**
     * Creates {@link Converter2} instances based on a type.
     */
    abstract class Factory {
        /**
         * Returns a converter for response bodies of the given type, or null if
         * this factory cannot handle it.
         */
        public @Nullable
        Converter2<ResponseBody, ?> responseBodyConverter(Type type,
                                                          Annotation[] annotations,
                                                          Retrofit client) {
            // The default null means the type is not handled, so a subclass overrides only the
            // types it supports.
            return null;
        }

        /**
         * Returns a converter for the given type, or null if this factory cannot handle it.
         */
        @Nullable
        public Converter2 stringConverter(Type type) {
            // Null here likewise means this factory does not handle the type.
            return null;
        }
    }
}
