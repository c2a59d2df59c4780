/*
 * Maps Java classes to short type ids for Jackson's name-based polymorphic typing, and maps ids
 * back to types. Outgoing ids come from findTypeName, which checks a shared cache, then the
 * annotation introspector's type name, then the class name after its last dot, and caches the
 * result. Incoming ids are looked up in a fixed id-to-type map. When case-insensitive values are
 * enabled on the config, incoming ids are lowercased first, so only lowercase map keys can match.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassNameIdResolver extends TypeIdResolverBase {
    public final ConcurrentHashMap<String, String> _nameCache;
    public final MapperConfig<?> _objectMapper;
    public final HashMap<String, JavaType> idToType;
    public final boolean ignoreCase;

    public ClassNameIdResolver(MapperConfig<?> objectMapper, JavaType baseType, ConcurrentHashMap<String, String> cache, HashMap<String, JavaType> typeMap) {
        super(baseType, objectMapper.getTypeFactory());
        this._objectMapper = objectMapper;
        this._nameCache = cache;
        this.idToType = typeMap;
        // The flag is read once here, so later changes to the config do not affect this resolver.
        this.ignoreCase = objectMapper.isEnabled(MapperFeature.ACCEPT_CASE_INSENSITIVE_VALUES);
    }

    @Override
    public final String idFromValue(Object value) {
        return findTypeName(value.getClass());
    }

    @Override
    public final String getDescForKnownTypeIds() {
        TreeSet treeSet = new TreeSet();
        // Only concrete types are listed. The TreeSet sorts and de-duplicates the ids, so the
        // result reads like [Cat, Dog].
        for (Map.Entry<String, JavaType> entry : this.idToType.entrySet()) {
            if (entry.getValue().isConcrete()) {
                treeSet.add(entry.getKey());
            }
        }
        return treeSet.toString();
    }

    @Override
    public final JavaType typeFromId(DatabindContext context, String id) {
        if (this.ignoreCase) {
            id = id.toLowerCase();
        }
        // An unknown id, or one whose case differs from its key when ignoreCase is off, returns
        // null.
        return this.idToType.get(id);
    }

    @Override
    public final String idFromValueAndType(Object value, Class<?> pojoType) {
        // A null value falls back to the declared pojoType. When both are null, findTypeName
        // returns null.
        return value == null ? findTypeName(pojoType) : findTypeName(value.getClass());
    }

    public final String findTypeName(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        String name = cls.getName();
        // The cache is keyed by the full class name, and a hit skips introspection entirely.
        String str = this._nameCache.get(name);
        if (str == null) {
            Class rawClass = _typeFactory.constructType(cls).getRawClass();
            if (this._objectMapper.isAnnotationProcessingEnabled()) {
                BeanDescription annotated = this._objectMapper.introspectClassAnnotations(rawClass);
                str = this._objectMapper.getAnnotationIntrospector().findTypeName(annotated.getClassInfo());
            }
            // Fall back to the simple class name
            if (str == null) {
                str = rawClass.getName();
                // 46 is the character '.', so com.example.Outer$Inner becomes Outer$Inner, and a
                // class with no package keeps its whole name.
                int lastIndexOf = str.lastIndexOf(46);
                if (lastIndexOf >= 0) {
                    str = str.substring(lastIndexOf + 1);
                }
            }
            this._nameCache.put(name, str);
        }
        return str;
    }

    @Override
    public final JsonTypeInfo.Id getMechanism() {
        // Ids are logical type names, matching what findTypeName produces.
        return JsonTypeInfo.Id.NAME;
    }

    @Override
    public final String toString() {
        return String.format("[%s; id-to-type=%s]", ClassNameIdResolver.class.getName(), this.idToType);
    }
}
