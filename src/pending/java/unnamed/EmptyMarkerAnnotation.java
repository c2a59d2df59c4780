/*
 * Singleton implementation of the memberless MarkerAnnotation annotation interface, usable
 * wherever an instance of that annotation is expected.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class EmptyMarkerAnnotation implements MarkerAnnotation {
    public static final EmptyMarkerAnnotation INSTANCE = new EmptyMarkerAnnotation();

    /**
     * Being equal to any MarkerAnnotation and hashing to 0 matches the Annotation contract for a
     * type with no members.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof MarkerAnnotation;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return MarkerAnnotation.class;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        String atPrefix = "@";
        StringBuilder sb = TextUtils2.newBuilder(atPrefix);
        Class annotationType = MarkerAnnotation.class;
        return AnnotationFormatter.format(annotationType, sb, "()");
    }
}
