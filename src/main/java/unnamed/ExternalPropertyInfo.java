/*
 * Jackson type serializer that writes the type id under an external property, beside the value
 * rather than inside it. The property's name is fixed at construction.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.jsontype.impl.TypeSerializerBase;

public final class ExternalPropertyInfo extends TypeSerializerBase {
    public final String typeName;

    public ExternalPropertyInfo(TypeIdResolver typeIdResolver, BeanProperty introspectable, String str) {
        super(typeIdResolver, introspectable);
        this.typeName = str;
    }

    @Override
    public final TypeSerializer forProperty(BeanProperty introspectable) {
        // The comparison is by reference: the same property reuses this instance, while any other
        // property gets a copy that keeps the id resolver and the property name.
        if (this._property == introspectable) {
            return this;
        }
        return new ExternalPropertyInfo(this._idResolver, introspectable, this.typeName);
    }

    @Override
    public final String getPropertyName() {
        return this.typeName;
    }

    @Override
    public final JsonTypeInfo.As getTypeInclusion() {
        return JsonTypeInfo.As.EXTERNAL_PROPERTY;
    }
}
