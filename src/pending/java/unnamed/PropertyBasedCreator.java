/*
 * Builds beans through a creator. The constructor indexes the creator properties by name,
 * optionally case-insensitively and with aliases; startBuilding opens a PropertyValueBuffer sized
 * to those properties; build fills unseen parameters, enforces the null check when enabled, calls
 * the instantiator, then binds any object id and applies buffered non-creator values. creatorProps
 * and the buffer's parameter array share the same indices.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the creator properties of a bean and builds instances from the
 * values buffered for them.
 */
public final class PropertyBasedCreator
{
    /**
     * Its createFromObjectWith receives the filled parameter array in build.
     */
    public final ValueInstantiator beanDeserializer;

    /**
     * Properties passed to constructor
     */
    public final SettableBeanProperty[] creatorProps;

    /**
     * Number of creator properties to pass via constructor.
     */
    public final int propertyCount;

    /**
     * Creator properties by name, including their aliases.
     */
    public final HashMap<String, SettableBeanProperty> propsByName;

    /**
     * Folds keys to lower case with the stored locale on both put and get, so "UserName" and
     * "username" reach one entry and the later put wins; get casts to String, so a non-String key
     * throws ClassCastException and a null key throws NullPointerException.
     */
    public static final class CaseInsensitiveMap extends HashMap<String, SettableBeanProperty>
    {
        private static final long serialVersionUID = 1L;
        public final Locale _locale;

        public CaseInsensitiveMap(Locale l) {
            super();
            _locale = l;
        }

        @Override
        public SettableBeanProperty put(String key, SettableBeanProperty value) {
            return super.put(key.toLowerCase(_locale), value);
        }

        @Override
        public SettableBeanProperty get(Object key0) {
            String key = (String) key0;
            return super.get(key.toLowerCase(_locale));
        }
    }

    public PropertyBasedCreator(DeserializationContext ctxt,
                                ValueInstantiator src, SettableBeanProperty[] srcCreatorProps,
                                boolean caseInsensitive, boolean addAliases)
    {
        beanDeserializer = src;
        if (caseInsensitive) {
            // Case folding uses the locale from the context's base configuration.
            Locale l = ctxt._config._base._locale;
            propsByName = new CaseInsensitiveMap(l);
        } else {
            propsByName = new HashMap<>();
        }
        propertyCount = srcCreatorProps.length;
        creatorProps = new SettableBeanProperty[propertyCount];

        // Aliases of the creator properties are registered as lookup names too
        if (addAliases) {
            DeserializationConfig config = ctxt._config;

            for (SettableBeanProperty prop : srcCreatorProps) {
                // Ignorable properties get no alias entries.
                if (prop.isIgnorable()) {
                    continue;
                }
                List<PropertyName> aliases = prop._aliases;
                // A null list means not yet resolved: the introspector is consulted once and the
                // result, or an empty list when there is none, is cached so later creators skip
                // the lookup.
                if (aliases == null) {
                    AnnotationIntrospector ai = config.getAnnotationIntrospector();
                    if (ai != null) {
                        AnnotatedMember member = prop.getMember();
                        if (member != null) {
                            aliases = ai.findPropertyAliases(member);
                        }
                    }
                    if (aliases == null) {
                        aliases = Collections.emptyList();
                    }
                    // cache the resolved aliases on the property
                    prop._aliases = aliases;
                }
                if (!aliases.isEmpty()) {
                    for (PropertyName n : aliases) {
                        // Aliases are registered before the real names below, so an alias that
                        // equals another property's name is overwritten by that property.
                        propsByName.put(n._simpleName, prop);
                    }
                }
            }
        }
        // Every property keeps its index, ignorable ones included, so positions match the buffer's
        // parameter slots.
        for (int i = 0; i < propertyCount; i++) {
            SettableBeanProperty prop = srcCreatorProps[i];
            creatorProps[i] = prop;
            if (!prop.isIgnorable()) { // ignorable properties are not looked up by name
                propsByName.put(prop._propName._simpleName, prop);
            }
        }
    }

    /**
     * Resolves a contextual value deserializer for each property lacking one and stores the result
     * of withValueDeserializer in a new array, leaving the source array as is; aliases are not
     * registered on this path.
     */
    public static PropertyBasedCreator construct(DeserializationContext ctxt,
            ValueInstantiator src, SettableBeanProperty[] srcCreatorProps,
            boolean caseInsensitive) throws JsonMappingException
    {
        final int propCount = srcCreatorProps.length;
        SettableBeanProperty[] creatorProps = new SettableBeanProperty[propCount];
        for (int i = 0; i < propCount; ++i) {
            SettableBeanProperty prop = srcCreatorProps[i];
            if (!prop.hasValueDeserializer()) {
                JsonDeserializer<?> deser = ctxt.findContextualValueDeserializer(prop._type, prop);
                prop = prop.withValueDeserializer(deser);
            }
            creatorProps[i] = prop;
        }
        return new PropertyBasedCreator(ctxt, src, creatorProps, caseInsensitive, false);
    }

    public SettableBeanProperty findCreatorProperty(String name) {
        // With the case-insensitive map the name is folded first; an unknown name yields null.
        return propsByName.get(name);
    }

    /**
     * Creates the buffer that collects creator values until
     * {@link #build(DeserializationContext,PropertyValueBuffer)} is called.
     */
    public PropertyValueBuffer startBuilding(JsonParser p, DeserializationContext ctxt, ObjectIdReader oir)
    {
        // The buffer gets propertyCount slots, one per creatorProps index.
        return new PropertyValueBuffer(p, ctxt, propertyCount, oir);
    }

    public final Object build(DeserializationContext ctxt, PropertyValueBuffer buffer)
        throws IOException
    {
        ValueInstantiator beanDeserializer = this.beanDeserializer;
        final SettableBeanProperty[] creatorProps = this.creatorProps;

        // fill in values for creator parameters that were not seen
        if (buffer._paramsNeeded > 0) {
            if (buffer._paramsSeenBig != null) {
                final int len = buffer._creatorParameters.length;
                // nextClearBit walks only the unseen indices; each gets the value _findMissing
                // derives for that property.
                for (int ix = 0; (ix = buffer._paramsSeenBig.nextClearBit(ix)) < len; ++ix) {
                    buffer._creatorParameters[ix] = buffer._findMissing(creatorProps[ix]);
                }
            } else {
                // Bit i of _paramsSeen flags parameter i, and shifting right brings the next bit
                // to position 0; e.g. 3 parameters with mask 0b101 fill only index 1.
                int mask = buffer._paramsSeen;
                for (int ix = 0, len = buffer._creatorParameters.length; ix < len; ++ix, mask >>= 1) {
                    if ((mask & 1) == 0) {
                        buffer._creatorParameters[ix] = buffer._findMissing(creatorProps[ix]);
                    }
                }
            }
        }
        // Checked after filling, so a parameter still null is reported through reportInputMismatch
        // with its name and creator index.
        if (buffer._context.isEnabled(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES)) {
            for (int i = 0; i < creatorProps.length; i++) {
                if (buffer._creatorParameters[i] == null) {
                    SettableBeanProperty creatorProp = creatorProps[i];
                    buffer._context.reportInputMismatch(creatorProp,
                            "Null value for creator property '%s' (index %d); `DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES` enabled",
                            creatorProp._propName._simpleName, creatorProps[i].getCreatorIndex());
                }
            }
        }

        // A null bean skips the object-id step and the buffered values.
        Object bean = beanDeserializer.createFromObjectWith(ctxt, buffer._creatorParameters);
        if (bean != null) {
            // Object Id to set?
            ObjectIdReader idReader = buffer._objectIdReader;
            if (idReader != null) {
                Object id = buffer._idValue;
                // A missing id is reported with the bean's class and the id property name.
                if (id == null) {
                    String msg = String.format("No Object Id found for an instance of %s, to assign to property '%s'",
                            ClassUtil.classNameOf(bean), idReader.propertyName);
                    ctxt.reportInputMismatch(idReader.idProperty, msg);
                }
                // Binding registers the bean under its id so references to that id resolve to it.
                ctxt.findObjectId(id, idReader.generator, idReader.resolver).bindItem(bean);
                SettableBeanProperty idProp = buffer._objectIdReader.idProperty;
                if (idProp != null) {
                    // The bean is replaced by whatever setAndReturn returns.
                    bean = idProp.setAndReturn(bean, buffer._idValue);
                }
            }

            // Buffered values need an existing instance, so they are assigned only now, in
            // linked-list order.
            for (PropertyValue h = buffer._buffered; h != null; h = h.next) {
                h.assign(bean);
            }
        }

        return bean;
    }
}
