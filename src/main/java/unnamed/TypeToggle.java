/*
 * A boolean annotation, true by default, for types and other annotations, kept at runtime for
 * reflective reads.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeToggle {
    boolean value() default true;
}
