package unnamed;

/**
 * The type id is taken from a property the value already has, not written as an added one.
 */
public final class ExistingPropertyWriter extends PropertyTypeSerializer {
    public ExistingPropertyWriter(TypeIdResolver idResolver, Introspectable property, String propertyName) {
        super(idResolver, property, propertyName);
    }

    @Override
    public final TypeInfo.Inclusion getTypeInclusion() {
        return TypeInfo.Inclusion.EXISTING_PROPERTY;
    }

    @Override
    public final ExistingPropertyWriter withConfig(Introspectable property) {
        // Identity comparison: the same property returns this, and a different one builds a new
        // writer.
        return this.config != property ? new ExistingPropertyWriter(this.handledType, property, this.propertyName) : this;
    }
}
