/*
 * Runtime-visible annotation for types that carries required type names plus optional event and
 * permission name lists, both empty by default.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.TYPE})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface EventPermissions {
    public String[] type();

    public String[] eventArray() default {};

    public String[] permissions() default {};
}
