package unnamed;

/**
 * Type handler that exposes the type identifier as an external property.
 */
public final class ExternalPropertyTypeSerializer
    extends ExternalTypeBase
{
    private static final long serialVersionUID = 1L;

	@Override
	public final TypeResolver withProperty(Introspectable prop) {
        // This is an identity check. Passing the same property instance returns this with no copy;
        // any other property yields a new instance built from this one.
        if (prop == property) return this;
        return new ExternalPropertyTypeSerializer(this, prop);
	}
	
	
    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public ExternalPropertyTypeSerializer(JavaType bt, PropertyName standardTypePropName,
            String typePropertyName, boolean bogus, JavaType defaultImpl)
    {
        super(bt, standardTypePropName, typePropertyName, bogus, defaultImpl);
    }

    public ExternalPropertyTypeSerializer(ExternalPropertyTypeSerializer src, Introspectable prop) {
        super(src, prop);
    }

    @Override
    public final TypeInfo.Kind getInclusion() { return TypeInfo.Kind.EXTERNAL_PROPERTY; }
}
