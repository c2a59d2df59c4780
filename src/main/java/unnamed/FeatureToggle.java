/*
 * Runtime-visible annotation for annotations, methods and fields carrying one boolean switch,
 * enabled, which is true when omitted.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD })
public @interface FeatureToggle
{
    /**
     * 切换开关
     *
     * @return boolean
     */
    boolean enabled() default true;
}
