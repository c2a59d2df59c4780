package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attaches a list of classes to the annotated element.
 */
@Retention (RetentionPolicy.RUNTIME)
@Target (value={ElementType.ANNOTATION_TYPE,ElementType.METHOD,ElementType.FIELD,ElementType.PARAMETER,ElementType.TYPE})
public @interface TypeListAnnotation {
	// Readable by reflection at runtime; when value is omitted, it yields an empty array.
	public Class<?>[] value() default {};
}
