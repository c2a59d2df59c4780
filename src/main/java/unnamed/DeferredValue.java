/*
 * Placeholder field deserializer whose setValue writes a late-resolved value back into the
 * container it was created for: a map under a key, a collection by appending, or a list at an
 * index. Each constructor sets just one of map, collection or list, and setValue checks them in
 * that order. For a fastjson JSONArray it also mirrors the value into that array's related array,
 * casting it to the component type.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class DeferredValue extends FieldDeserializer {
    public final Collection collection;
    public final int index;
    public final Object key;
    public final List list;
    public final Map map;
    public final DefaultJSONParser parser;

    @Override
    public final void parseField(DefaultJSONParser defaultJsonParser, Object obj, Type type, Map<String, Object> map) {
    }

    @Override
    public final void setValue(Object obj, Object obj2) {
        Map map = this.map;
        if (map != null) {
            map.put(this.key, obj2);
            return;
        }
        Collection collection = this.collection;
        if (collection != null) {
            collection.add(obj2);
            return;
        }
        // List mode replaces the element at index, so the list must already hold that position or
        // set throws IndexOutOfBoundsException.
        this.list.set(this.index, obj2);
        List list = this.list;
        if ((list instanceof JSONArray)) {
            JSONArray jsonArray = (JSONArray) list;
            Object obj3 = jsonArray.getRelatedArray();
            // The related array is written only when the index fits; for example, index 3 with a
            // related array of length 2 skips the array write but keeps the list write.
            if (obj3 != null && Array.getLength(obj3) > this.index) {
                Type type = jsonArray.getComponentType();
                if (type != null) {
                    // The cast uses the parser's config; only the list constructor stores a
                    // parser, and only list mode reaches this line.
                    obj2 = TypeUtils.cast(obj2, type, this.parser.getConfig());
                }
                Array.set(obj3, this.index, obj2);
            }
        }
    }

    /**
     * Collection mode: setValue appends every value it receives to the collection.
     */
    public DeferredValue(Collection collection) {
        super(null, null);
        this.parser = null;
        this.index = -1;
        this.list = null;
        this.key = null;
        this.map = null;
        this.collection = collection;
    }

    /**
     * Map mode: setValue puts the value under the given key, replacing any earlier entry.
     */
    public DeferredValue(Map map, Object obj) {
        super(null, null);
        this.parser = null;
        this.index = -1;
        this.list = null;
        this.key = obj;
        this.map = map;
        this.collection = null;
    }

    /**
     * List mode: setValue replaces the element at index and may update a linked array.
     */
    public DeferredValue(DefaultJSONParser defaultJsonParser, List list, int i) {
        super(null, null);
        this.parser = defaultJsonParser;
        this.index = i;
        this.list = list;
        this.key = null;
        this.map = null;
        this.collection = null;
    }
}
