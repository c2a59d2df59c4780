package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps type ids to types and classes to short type names. Class-to-name results are cached in a
 * shared map.
 */
public final class ClassNameIdResolver extends sj2 {
    public final ConcurrentHashMap<String, String> _nameCache;
    public final z81<?> _objectMapper;
    public final HashMap<String, ux0> idToType;
    public final boolean ignoreCase;

    public ClassNameIdResolver(z81<?> objectMapper, ux0 baseType, ConcurrentHashMap<String, String> cache, HashMap<String, ux0> typeMap) {
        super(baseType, objectMapper.b_3.a);
        this._objectMapper = objectMapper;
        this._nameCache = cache;
        this.idToType = typeMap;
        // Read once, so a later change to the mapper setting does not affect this resolver.
        this.ignoreCase = objectMapper.s(b91.ACCEPT_CASE_INSENSITIVE_VALUES);
    }

    @Override
    public final String a(Object value) {
        // value must be non-null because its runtime class is used.
        return findTypeName(value.getClass());
    }

    @Override
    public final String b() {
        // The TreeSet sorts and deduplicates the ids, so the listing is stable whatever the
        // HashMap order.
        TreeSet treeSet = new TreeSet();
        for (Map.Entry<String, ux0> entry : this.idToType.entrySet()) {
            if (entry.getValue().i2()) {
                treeSet.add(entry.getKey());
            }
        }
        return treeSet.toString();
    }

    @Override
    public final ux0 d(hv context, String id) {
        if (this.ignoreCase) {
            // Only the id is lowercased. For a case-insensitive match, idToType keys must already
            // be stored in lowercase.
            id = id.toLowerCase();
        }
        return this.idToType.get(id);
    }

    @Override
    public final String e(Object value, Class<?> pojoType) {
        // A null value falls back to the declared pojoType.
        return value == null ? findTypeName(pojoType) : findTypeName(value.getClass());
    }

    public final String findTypeName(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        String name = cls.getName();
        // The cache key is the class's own name, even though the name is computed from the raw
        // class.
        String str = this._nameCache.get(name);
        if (str == null) {
            Class rawClass = a.o(cls).d;
            if (this._objectMapper.r()) {
                we annotated = this._objectMapper.q(rawClass);
                str = this._objectMapper.e().g0(((zd) annotated).e);
            }
            // Fall back to the simple class name
            if (str == null) {
                str = rawClass.getName();
                // 46 is '.', so "a.b.Outer$Inner" becomes "Outer$Inner". A class with no package
                // keeps its whole name.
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
    public final String toString() {
        return String.format("[%s; id-to-type=%s]", ClassNameIdResolver.class.getName(), this.idToType);
    }
}
