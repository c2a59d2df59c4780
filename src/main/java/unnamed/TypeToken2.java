package unnamed;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Represents a generic type {@code T}.
 * <p>
 * Create one either by subclassing directly with a type argument, or by passing a {@code Type}
 * to the constructor.
 */
public class TypeToken2<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int typeHash;

    /**
     * Constructs a type token from the type argument of a direct subclass.
     */
    public TypeToken2() {
        super();
        // Takes the type argument from the anonymous subclass. For example, new
        // TypeToken2<List<String>>() {} yields type List<String> and raw type List.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Only direct subclasses qualify; deeper subclasses fall through to the error below.
            if (parameterized.getRawType() == TypeToken2.class) {
                type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
                rawType = (Class<? super T>) $Gson$Types.getRawType(type);
                typeHash = type.hashCode();
                return;
            }
            // else ignore ParameterizedType that represents a subtype of TypeToken
        } else if (superclass == TypeToken2.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; "
                    + "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    /**
     * Constructs a type token for the given {@code Type}.
     */
    public TypeToken2(Type type) {
        super();
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // The hash is cached once, since type never changes after construction.
        typeHash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends only on the canonical type, because rawType and typeHash both derive
        // from it.
        return o instanceof TypeToken2 && $Gson$Types.equals(type, ((TypeToken2<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return typeHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
