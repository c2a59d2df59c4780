/*
 * Gathers the pieces of a bean serializer and assembles them in build. build adjusts member access
 * according to MapperFeature settings in config, turns the property list into an array, checks
 * that any filtered array matches it in size, and constructs a BeanSerializer. It returns null
 * when there are no properties, no any-getter and no annotatedMember.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class BeanSerializerBuilder
{
    
    /**
     * Shared zero-length array used when only an any-getter or object-id writer is present.
     */
    public final static BeanPropertyWriter[] EMPTY_PROPERTIES = new BeanPropertyWriter[0];

    
    public final BeanDescription provider;

    /**
     * build reads config whenever accessor, anyGetter or a non-empty properties list is present,
     * so it must be set before then.
     */
    public SerializationConfig config;

    /**
     * Filter information for this bean serializer
     */
    public Object filterId;

    /**
     * List of the properties to serialize.
     */
    public List<BeanPropertyWriter> properties = Collections.emptyList();

    /**
     * Filtered version of {@link #properties}; null if no filtering occurs.
     */
    public BeanPropertyWriter[] filteredProperties;

    public AnyGetterWriter anyGetter;

    public AnnotatedMember accessor;

    public ObjectIdWriter annotatedMember;

    public BeanSerializerBuilder(BeanDescription provider)
    {
        this.provider = provider;
    }

    /**
     * Builds the serializer, or returns null if there is nothing to serialize.
     */
    public final JsonSerializer<?> build()
    {
        if (accessor != null) { // let's make them accessible, for now...
            if(config.isEnabled(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS)) {
                accessor.fixAccess(config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            }
        }
        if (anyGetter != null) {
            // The any-getter's member access is adjusted without checking
            // CAN_OVERRIDE_ACCESS_MODIFIERS, unlike the accessor and the properties.
            anyGetter.member.fixAccess(config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
        }
        BeanPropertyWriter[] propArray;
        if (properties == null || properties.isEmpty()) { // no properties?
            if (anyGetter == null && annotatedMember == null) {
                return null;
            }
            propArray = EMPTY_PROPERTIES;
        } else {
            List<BeanPropertyWriter> wps = properties;
            // Copies the list into an array sized exactly to its element count.
            propArray = wps.toArray(new BeanPropertyWriter[wps.size()]);
            if(this.config.isEnabled(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS)) {
                for (BeanPropertyWriter prop : propArray) {
                    prop.member.fixAccess(config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
                }
            }
        }

        // A filtered array must have one slot per property; for example 3 properties with a
        // filtered array of length 2 throws IllegalStateException.
        if (filteredProperties != null && (filteredProperties.length != this.properties.size())) {
            throw new IllegalStateException(String.format(
                    "Mismatch between `properties` size (%d), `filteredProperties` (%s): should have as many (or `null` for latter)",
                    properties.size(), filteredProperties.length));
        }
        // The serializer is built for the type held by the BeanDescription, receiving both the
        // full and the filtered arrays.
        return new BeanSerializer(provider.type, this,
              propArray, filteredProperties);

    }
}
