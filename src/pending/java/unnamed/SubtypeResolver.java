/*
 * Gathers a type's declared subtypes by asking the AnnotationIntrospector of each class, obtained
 * from AnnotatedClassCollector, and recursing into every subtype found, starting from a base class
 * or a property. There are two strategies. collectSubtypes keys a HashMap per class and prefers a
 * named entry over an unnamed one. collectNamedSubtypes fills a name-to-type map plus a set of
 * visited classes, which buildSubtypeList then flattens with named types first. collectItems and
 * collectWithOptions use the first strategy; collectAll and collectFiltered use the second.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the named subtypes declared for a class or a property.
 */
public final class SubtypeResolver extends SdkCommonUtil
    implements Serializable
{

    /**
     * Every key is the class paired with a null name, so entries are per class. For one class, the
     * first named value found replaces an unnamed entry, and any later value is ignored.
     */
    public final void collectSubtypes(AnnotatedClass annotatedClass, NamedType namedType,
                                 AnnotationContext<?> context, AnnotationIntrospector introspector, HashMap<NamedType, NamedType> collected) {
        if (!namedType.hasName()) {
            String name = introspector.findTypeName(annotatedClass);
            if (name != null) {
                namedType = new NamedType(namedType.type, name);
            }
        }
        NamedType key = new NamedType(namedType.type, null);
        // Returning early also skips recursion, so a class met again through a cycle of subtype
        // declarations is not traversed a second time.
        if (collected.containsKey(key)) {
            // a name found now replaces an entry that was added without one
            if (namedType.hasName()) {
                NamedType old = collected.get(key);
                if (!old.hasName()) {
                    collected.put(key, namedType);
                }
            }
            return; // already added, no more to do
        }
        collected.put(key, namedType);
        Collection<NamedType> subtypes = introspector.findSubtypes(annotatedClass);
        if (subtypes != null) {
            for (NamedType subType : subtypes) {
                AnnotatedClass ac = AnnotatedClassCollector.forType(context, subType.type);
                collectSubtypes(ac, subType, context, introspector, collected);
            }
        }
    }

    /**
     * Names are registered before the visited check. A class reached again under a new name is
     * therefore still added to byName, but its subtypes are not walked again.
     */
    public final void collectNamedSubtypes(AnnotatedClass annotatedClass,
                                      NamedType namedType, AnnotationContext<?> context, Set<Class<?>> typesProcessed, Map<String, NamedType> byName) {
        AnnotationIntrospector inspector = context.getIntrospector();
        // First: resolve the type name if it is not known yet
        if (!namedType.hasName()) {
            String name = inspector.findTypeName(annotatedClass);
            if (name != null) {
                namedType = new NamedType(namedType.type, name);
            }
        }
        // A put with an existing name overwrites the earlier entry. If two classes declare the
        // same name, the one reached later is kept, in the map position of the first.
        if (namedType.hasName()) {
            byName.put(namedType.name, namedType);
        }
        // And then traverse the subtypes of every type seen for the first time
        if (typesProcessed.add(namedType.type)) {
            Collection<NamedType> subtypes = inspector.findSubtypes(annotatedClass);
            if (subtypes != null) {
                for (NamedType subType : subtypes) {
                    AnnotatedClass ac = AnnotatedClassCollector.forType(context, subType.type);
                    collectNamedSubtypes(ac, subType, context, typesProcessed, byName);
                }
            }
        }
    }

    /**
     * Helper method used to create a "flat" collection of subtypes based on the
     * information included.
     *<p>
     * NOTE: removes the named types from {@code typesProcessed}.
     */
    public final Collection<NamedType> buildSubtypeList(Class<?> baseType,
                                                   Set<Class<?>> typesProcessed, Map<String, NamedType> byName)
    {
        // named subtypes come first
        List<NamedType> typeList =new  ArrayList<>(byName.values());
        // but as simple classes won't come with names, we need to add
        // those explicitly
        for (NamedType nt : byName.values()) {
            // This mutates the caller's set. Removing named classes ensures each of them is listed
            // only once, through its named entry.
            typesProcessed.remove(nt.type);
        }
        // Unnamed classes follow HashSet iteration order, so their order after the named entries
        // is not predictable.
        for (Class<?> cls : typesProcessed) {
            // an abstract base type is left out
            if ((cls != baseType)
                    || !Modifier.isAbstract(cls.getModifiers())) {
                typeList.add(new NamedType(cls, null));
            }
        }
        return typeList;
    }

    private static final long serialVersionUID = 1L;

    /**
     * The result order follows HashMap iteration, not discovery order.
     */
    @Override
    public final Collection<NamedType> collectItems(AnnotationContext<?> context, AnnotatedClass annotatedClass) {
        AnnotationIntrospector ai = context.getIntrospector();
        HashMap<NamedType, NamedType> subtypes = new HashMap<>();
        // start with base type, sub-types, recursively
        collectSubtypes(annotatedClass, new NamedType(annotatedClass.rawType, null), context, ai, subtypes);
       return new ArrayList<>(subtypes.values());
    }

    /**
     * The base type takes priority over the member's raw type, and an IllegalArgumentException is
     * thrown when both are null.
     */
    @Override
    public final Collection<NamedType> collectWithOptions(AnnotationContext<?> context, AnnotatedMemberBase member, JavaType baseType)
    {
        Class<?> rawBase;
        AnnotationIntrospector ai = context.getIntrospector();

        if (baseType != null) {
            rawBase = baseType.rawClass;
        } else {
            if (member == null) {
                throw new IllegalArgumentException("Both property and base type are nulls");
            }
            rawBase = member.getRawType();
        }

        HashMap<NamedType, NamedType> subtypes = new HashMap<>();

        // first add associations from annotations of the property
        if (member != null) {
            Collection<NamedType> CoroutineScope = ai.findSubtypes(member);
            if (CoroutineScope != null) {
                for (NamedType nt : CoroutineScope) {


                    AnnotatedClass ac = AnnotatedClassCollector.forType(context, nt.type);
                    collectSubtypes(ac, nt, context, ai, subtypes);
                }
            }
        }

        // then base type, sub-types, recursively
        NamedType rootType = new NamedType(rawBase, null);
        AnnotatedClass ac = AnnotatedClassCollector.forType(context,
                rootType.type);
        collectSubtypes(ac, rootType, context, ai, subtypes);
        return new ArrayList<>(subtypes.values());
    }

    @Override
    public final Collection<NamedType> collectAll(AnnotationContext<?> context, AnnotatedClass annotatedClass)
    {
        Class<?> baseType = annotatedClass.rawType;
        HashSet<Class<?>> typesProcessed = new HashSet<>();
        LinkedHashMap<String, NamedType> byName = new LinkedHashMap<>();
        // start with base type, sub-types, recursively
        collectNamedSubtypes(annotatedClass, new NamedType(baseType, null), context,
                typesProcessed, byName);
        return buildSubtypeList(baseType, typesProcessed, byName);
    }

    @Override
    public final Collection<NamedType> collectFiltered(AnnotationContext<?> context, AnnotatedMemberBase member, JavaType type) {
        AnnotationIntrospector pi = context.getIntrospector();
        Class<?> baseType = type.rawClass;
        HashSet<Class<?>> typesProcessed = new HashSet<>();
        LinkedHashMap<String, NamedType> byName = new LinkedHashMap<>();
        NamedType rootType = new NamedType(baseType, null);
        collectNamedSubtypes(AnnotatedClassCollector.forType(context, baseType), rootType, context, typesProcessed, byName);
        // Unlike collectWithOptions, the base walk runs first here. A property-level subtype with
        // a name already in use overwrites that entry, and classes already visited are not walked
        // again.
        if (member != null) {
            Collection<NamedType> CoroutineScope = pi.findSubtypes(member);
            if (CoroutineScope != null) {
                for (NamedType nt : CoroutineScope) {
                    AnnotatedClass ac = AnnotatedClassCollector.forType(context,
                            nt.type);
                    collectNamedSubtypes(ac, nt, context, typesProcessed, byName);
                }
            }
        }
        return buildSubtypeList(baseType, typesProcessed, byName);
    }
}
