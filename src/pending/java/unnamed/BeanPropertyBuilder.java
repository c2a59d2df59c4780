/*
 * Collects the settable properties of one bean type and turns them into a bean deserializer.
 * Properties are added under unique names and kept in insertion order. build fixes access on them
 * and on any any-setter and any-getter, gathers per-property name annotations, indexes everything
 * in a property map that follows the case-sensitivity setting, decides whether views apply,
 * applies an optional filter, and passes the result to the deserializer. The ignored names, ids
 * and flag held in the public fields are passed along as build finds them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BeanPropertyBuilder {
    public HashMap<String, SettableBeanProperty> _fieldsByName;
    public Query _filter;
    public boolean ignoreUnknown;

    public final BeanDescription beanDesc;

    public final Config config;

    public final DeserializationContext context;

    public HashSet<String> propertyUtil;

    public HashSet<String> getListOfIds;

    /**
     * Keyed by property name; insertion order is the order build hands to the property map.
     */
    public final LinkedHashMap<String, SettableBeanProperty> propertyMap = new LinkedHashMap<>();

    public AnnotatedMethod anyGetterAccessor;

    public AnySetterProperty anySetter;

    public ArrayList _creatorParams;

    public BeanInstantiator idInfo;

    public BeanPropertyBuilder(BeanDescription beanDesc, DeserializationContext ctxt) {
        this.beanDesc = beanDesc;
        this.context = ctxt;
        // The config is read from the context once, at construction.
        this.config = ctxt.config;
    }

    public final Map<String, List<QualifiedName>> collectPropertyAnnotations(Collection<SettableBeanProperty> props) {
        AnnotationIntrospector annotationIntrospector = this.config.getAnnotationIntrospector();
        // Created only when some property has annotations, so otherwise the shared empty map is
        // returned.
        Map<String, List<QualifiedName>> mMap = null;
        if (annotationIntrospector != null) {
            for (SettableBeanProperty settableBeanProperty : props) {
                List<QualifiedName> propertyAnnotations = annotationIntrospector.findPropertyAnnotations(settableBeanProperty.getMember());
                if (propertyAnnotations != null && !propertyAnnotations.isEmpty()) {
                    if (mMap == null) {
                        mMap = new HashMap<>();
                    }
                    // Keyed by property name; a later property with the same name replaces the
                    // earlier entry.
                    mMap.put(settableBeanProperty.metadata.name, propertyAnnotations);
                }
            }
        }
        if (mMap == null) {
            return Collections.emptyMap();
        }
        return mMap;
    }

    public final void fixAccess(Collection<SettableBeanProperty> allProperties) throws JsonMappingException {
        // Properties are resolved only when access modifiers may be overridden, while any-setter
        // and any-getter access is fixed whatever this setting is.
        if (this.config.canOverrideAccessModifiers()) {
            Iterator<SettableBeanProperty> it = allProperties.iterator();
            while (it.hasNext()) {
                SettableBeanProperty next = it.next();
                try {
                    next.resolve(this.config);
                } catch (IllegalArgumentException e) {
                    // reportBadPropertyDefinition exits only by throwing, so the next statement is
                    // not reached.
                    reportBadPropertyDefinition(e);
                    throw null;
                }
            }
        }
        AnySetterProperty anySetterProperty = this.anySetter;
        if (anySetterProperty != null) {
            try {
                AnnotationContext config = this.config;

                // The flag passed is the public-access override setting, not the general one
                // checked above.
                anySetterProperty.member.fixAccess(config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            } catch (IllegalArgumentException e2) {
                reportBadPropertyDefinition(e2);
                throw null;
            }
        }
        AnnotatedMethod annotatedMethod = this.anyGetterAccessor;
        if (annotatedMethod != null) {
            try {
                Config config2 = this.config;

                annotatedMethod.fixAccess(config2.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            } catch (IllegalArgumentException e3) {
                reportBadPropertyDefinition(e3);
                throw null;
            }
        }
    }

    public final void addProperty(SettableBeanProperty property) {
        SettableBeanProperty settableBeanPropertyPut = this.propertyMap.put(property.metadata.name, property);
        // Adding the same instance again is allowed. A different property under an existing name
        // throws, but only after it has replaced the old entry: adding b as 'id' while a holds it
        // leaves b stored.
        if (settableBeanPropertyPut == null || settableBeanPropertyPut == property) {
            return;
        }
        throw new IllegalArgumentException(TextUtils2.newBuilder("Duplicate property '")
                .append(property.metadata.name)
                .append("' for ")
                .append(this.beanDesc.beanType)
                .toString());
    }

    public final Adapter<?> build() throws JsonMappingException {
        // A live view of the map, so fixAccess and the property map below work on the same
        // properties.
        Collection<SettableBeanProperty> collectionValues = this.propertyMap.values();
        fixAccess(collectionValues);
        AnnotationContext config = this.config;

        Map<String, List<QualifiedName>> map = collectPropertyAnnotations(collectionValues);
        boolean zIsCaseInsensitive = isCaseInsensitive();
        BeanPropertyMap beanProperties = new BeanPropertyMap(zIsCaseInsensitive, collectionValues, map, config.baseSettings.locale);
        beanProperties.assignIndexes();
        // With default view inclusion off, views are treated as present at once; otherwise only if
        // some property's sizeX() is true.
        boolean anyViews = !this.config.isEnabled(MapperFeature.DEFAULT_VIEW_INCLUSION);
        if (!anyViews) {
            Iterator<SettableBeanProperty> it = collectionValues.iterator();
            while (it.hasNext()) {
                if (it.next().sizeX()) {
                    anyViews = true;
                    break;
                }
            }
        }
        if (this._filter != null) {
            // beanProperties is replaced by the result of withFilter under the default filter
            // name.
            beanProperties = beanProperties.withFilter(new ResolvedPropertyFilter(this._filter, DefaultSettings.DEFAULT_FILTER_NAME));
        }
        return new BuiltBeanDeserializer(this, this.beanDesc, beanProperties, this._fieldsByName, this.propertyUtil, this.ignoreUnknown, this.getListOfIds, anyViews);
    }

    public final boolean isCaseInsensitive() {
        Boolean bool = this.beanDesc.getConfig().findFeature(JsonFormat.Feature.ACCEPT_CASE_INSENSITIVE_PROPERTIES);
        // A per-type format setting, when present, wins over the mapper-wide feature.
        return bool == null ? this.config.isEnabled(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES) : bool.booleanValue();
    }

    public final void reportBadPropertyDefinition(IllegalArgumentException illegalArgumentException) throws JsonMappingException {
        try {
            this.context.reportBadDefinition(this.beanDesc, illegalArgumentException.getMessage());
            // If reportBadDefinition returns, throw null raises a NullPointerException, so this
            // method never returns normally.
            throw null;
        } catch (InvalidDefinitionException e) {
            if (e.getCause() == null) {
                // Attaches the original argument error as the cause unless one is already set,
                // then rethrows it.
                e.initCause(illegalArgumentException);
            }
            throw e;
        }
    }

    public final void addIgnoredProperty(String name) {
        // The set is created on first use; a repeated name is stored once.
        if (this.propertyUtil == null) {
            this.propertyUtil = new HashSet<>();
        }
        this.propertyUtil.add(name);
    }
}
