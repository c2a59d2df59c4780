package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Pattern the whole value of a String field of a condition bean must match, read by reflection
 * when the bean checks itself (TakeEffectTimeBean.isValidByPatternAnnotation).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RegexPattern {
    String regexp();
}
