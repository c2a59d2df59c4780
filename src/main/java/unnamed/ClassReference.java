/*
 * Base for Kotlin callable references that keep the owning Java class, the member name and a
 * descriptor. Subclasses supply createDelegate, and getDelegate calls it on first use and keeps
 * the result. getKClass maps the owner to a Kotlin class, or to a package reference when
 * useJavaInstance is set.
 */
package unnamed;

import kotlin.jvm.internal.PackageReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Objects;

/**
 * Builds its KCallable delegate on first use. The cache is transient, so a deserialized copy builds it
 * again.
 */
public abstract class ClassReference implements KCallable, Serializable {
    /**
     * Null until getDelegate first runs. There is no locking, so threads racing on first use can
     * each call createDelegate, and the last write wins.
     */
    public transient KCallable resolvedDelegate;
    public final String descriptor;
    public final Class javaClass;
    public final String name;
    /**
     * The same marker object is used for every instance.
     */
    public final Object unsetValue = UnsetMarker.INSTANCE;
    public final boolean useJavaInstance;

    // Resolves to the single shared instance after deserialization
    public static final class UnsetMarker implements Serializable {
        public static final UnsetMarker INSTANCE = new UnsetMarker();

        private Object readResolve() throws ObjectStreamException {
            return INSTANCE;
        }
    }

    public abstract KCallable createDelegate();

    public ClassReference(Class javaClass, String name, String descriptor, boolean useJavaInstance) {
        this.javaClass = javaClass;
        this.name = name;
        this.descriptor = descriptor;
        this.useJavaInstance = useJavaInstance;
    }

    public final KDeclarationContainer getKClass() {
        Class cls = this.javaClass;
        // With no owner class there is no container, and null is returned.
        if (cls == null) {
            return null;
        }
        if (this.useJavaInstance) {
            // The class is wrapped as a package-level container with an empty module name.
            return new PackageReference(cls, "");
        }
        return Reflection.getOrCreateKotlinClass(cls);
    }

    public KCallable getDelegate() {
        KCallable delegate = this.resolvedDelegate;
        if (delegate == null) {
            delegate = createDelegate();
            this.resolvedDelegate = delegate;
        }
        return delegate;
    }
}
