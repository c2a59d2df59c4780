/*
 * Jackson type serializer that keeps its property-based parent's behaviour but reports
 * EXISTING_PROPERTY inclusion.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.AsPropertyTypeSerializer;

public final class ExistingPropertyWriter extends AsPropertyTypeSerializer {
    public ExistingPropertyWriter(TypeIdResolver idResolver, BeanProperty property, String propertyName) {
        super(idResolver, property, propertyName);
    }

    @Override
    public final JsonTypeInfo.As getTypeInclusion() {
        return JsonTypeInfo.As.EXISTING_PROPERTY;
    }

    @Override
    public final ExistingPropertyWriter forProperty(BeanProperty property) {
        // The same property returns this instance; a different property gets a new writer that
        // shares the id resolver and type property name.
        return this._property != property ? new ExistingPropertyWriter(this._idResolver, property, this._typePropertyName) : this;
    }
}
