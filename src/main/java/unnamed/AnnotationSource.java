/*
 * Looks up annotations by type, tests for a set of annotation types, and reports a count.
 */
package unnamed;

import java.lang.annotation.Annotation;

public interface AnnotationSource {

    <A extends Annotation> A getAnnotation(Class<A> cls);

    boolean hasAnnotations(Class<? extends Annotation>[] annotationTypes);

    int size();
}
