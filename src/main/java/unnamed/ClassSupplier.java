/*
 * Exposes a Java Class through Kotlin's declaration-container interface. By default, asking for
 * its members throws KotlinReflectionNotSupportedError.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

public interface ClassSupplier extends KDeclarationContainer {

    Class<?> getClassType();

    @Override
    default Collection<KCallable<?>> getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }
}
