/*
 * Keeps the reading logic inherited from AsArrayTypeDeserializer but reports EXTERNAL_PROPERTY to
 * anyone who calls getTypeInclusion. Per-property variants come from forProperty, which builds a
 * copy through the copy constructor only when the property differs from the bound one.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.AsArrayTypeDeserializer;

/**
 * Type handler that exposes the type identifier as an external property.
 */
public final class ExternalPropertyTypeSerializer
    extends AsArrayTypeDeserializer
{
    private static final long serialVersionUID = 1L;

	@Override
	public final TypeDeserializer forProperty(BeanProperty prop) {
        // This is a reference comparison: asking again for the same property returns this handler
        // without allocating. When both prop and _property are null, it also returns this.
        if (prop == _property) return this;
        return new ExternalPropertyTypeSerializer(this, prop);
	}
	
	
    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public ExternalPropertyTypeSerializer(JavaType bt, TypeIdResolver standardTypePropName,
            String typePropertyName, boolean bogus, JavaType defaultImpl)
    {
        super(bt, standardTypePropName, typePropertyName, bogus, defaultImpl);
    }

    public ExternalPropertyTypeSerializer(ExternalPropertyTypeSerializer src, BeanProperty prop) {
        super(src, prop);
    }

    /**
     * Only the reported inclusion style is overridden here; the inherited reading behaviour is
     * left as is.
     */
    @Override
    public final JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.EXTERNAL_PROPERTY; }
}
