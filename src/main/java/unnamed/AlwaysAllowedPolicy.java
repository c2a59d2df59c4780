/*
 * A Jackson polymorphic type validator that leaves base types undecided and admits every subtype,
 * whether it is checked by class name or by resolved type. The shared INSTANCE is created once in
 * the static initializer.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;

public final class AlwaysAllowedPolicy extends  PolymorphicTypeValidator.Base {
    private static final long serialVersionUID = 1L;
    public static final AlwaysAllowedPolicy INSTANCE;

    public AlwaysAllowedPolicy() {
    }

    @Override
    public final PolymorphicTypeValidator.Validity validateBaseType(MapperConfig<?> config, JavaType type) {
        // INDETERMINATE defers the base-type decision, so Jackson goes on to the per-subtype
        // checks below, which always answer ALLOWED.
        return PolymorphicTypeValidator.Validity.INDETERMINATE;
    }

    @Override
    public final PolymorphicTypeValidator.Validity validateSubClassName(MapperConfig<?> config, JavaType baseType, String subClassName) {
        return PolymorphicTypeValidator.Validity.ALLOWED;
    }

    @Override
    public final PolymorphicTypeValidator.Validity validateSubType(MapperConfig<?> config, JavaType baseType, JavaType subType) {
        return PolymorphicTypeValidator.Validity.ALLOWED;
    }

    static {
        INSTANCE = new AlwaysAllowedPolicy();
    }
}
