package unnamed;

/**
 * The type id is written as an external sibling property named typeName.
 */
public final class ExternalPropertyInfo extends TypeSerializerBase {
    public final String typeName;

    public ExternalPropertyInfo(TypeIdResolver typeIdResolver, Introspectable introspectable, String str) {
        super(typeIdResolver, introspectable);
        this.typeName = str;
    }

    @Override
    public final TypeSerializer forProperty(Introspectable introspectable) {
        // Compared by reference. A different property gets a new instance with the same resolver
        // and type name.
        if (this.property == introspectable) {
            return this;
        }
        return new ExternalPropertyInfo(this.idResolver, introspectable, this.typeName);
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
