/*
 * Abstract Jackson property base whose three constructors all hand PropertyMetadata to
 * ConcreteBeanPropertyBase: read from a BeanPropertyDefinition, given directly, or copied from
 * another instance.
 */
package unnamed;

import com.fasterxml.jackson.databind.PropertyMetadata;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.databind.introspect.ConcreteBeanPropertyBase;

public abstract class AbstractParamsSpec extends ConcreteBeanPropertyBase {

    private static final long serialVersionUID = 1;

    public AbstractParamsSpec(BeanPropertyDefinition source) {

        super(source.getMetadata());
    }

    public AbstractParamsSpec(PropertyMetadata parametricSource) {

        super(parametricSource);
    }

    public AbstractParamsSpec(AbstractParamsSpec other) {

        super(other);
    }
}
