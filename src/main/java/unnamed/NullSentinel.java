/*
 * Annotation introspector that overrides nothing, so every hook keeps the no-op defaults;
 * INSTANCE, an anonymous subclass, is the shared object.
 */
package unnamed;

import com.fasterxml.jackson.databind.introspect.NopAnnotationIntrospector;

public abstract class NullSentinel extends NopAnnotationIntrospector
{
    private static final long serialVersionUID = 1L;

    /**
     * Singleton instance to use.
     */
    public final static NullSentinel INSTANCE = new NullSentinel() {
        private static final long serialVersionUID = 1L;
    };
}
