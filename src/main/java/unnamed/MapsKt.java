/*
 * Builds read maps from Kotlin Pair values. mapOf and toMap copy entries key by key into
 * insertion-ordered maps sized by DataUtils.mapCapacity, and hand back a shared empty map or a
 * singleton map for the small cases. When keys repeat, the later pair overwrites the earlier one's
 * value.
 */
package unnamed;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapsKt extends DataUtils {
    /**
     * No pairs yields the shared empty map, which cannot be modified. Otherwise the result is a
     * LinkedHashMap in argument order.
     */
    public static final Map mapOf(Pair... keyValuePairs) {
        Map linkedHashMap;
        if (keyValuePairs.length > 0) {
            linkedHashMap = new LinkedHashMap(DataUtils.mapCapacity(keyValuePairs.length));
            putPairs(linkedHashMap, keyValuePairs);
        } else {
            linkedHashMap = kotlin.collections.MapsKt.emptyMap();
        }
        return linkedHashMap;
    }

    public static final void putPairs(Map map, Pair[] keyValuePairArr) {
        for (Pair keyValuePair : keyValuePairArr) {
            map.put(keyValuePair.getFirst(), keyValuePair.getSecond());
        }
    }

    /**
     * The iterable must be a Collection. A single element is read through a List cast and returns
     * an immutable singleton map; more than one element goes through toMapTo, which casts to
     * ArrayList.
     */
    public static final Map toMap(Iterable iterable) {
        int size = ((Collection) iterable).size();
        Map linkedHashMap;
        if (size != 0) {
            if (size != 1) {
                linkedHashMap = new LinkedHashMap(DataUtils.mapCapacity(((Collection) iterable).size()));
                toMapTo(iterable, linkedHashMap);
            } else {
                Pair pair = (Pair) ((List) iterable).get(0);
                KotlinIntrinsics.checkParameterIsNotNull(pair, "pair");
                linkedHashMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
                KotlinIntrinsics.checkNotNullValue(linkedHashMap, "singletonMap(pair.first, pair.second)");
            }
        } else {
            linkedHashMap = kotlin.collections.MapsKt.emptyMap();
        }
        return linkedHashMap;
    }

    public static final Map toMapTo(Iterable iterable, Map map) {
        for (Pair keyValuePair : (ArrayList<Pair>) iterable) {
            map.put(keyValuePair.getFirst(), keyValuePair.getSecond());
        }
        return map;
    }

    /**
     * Unlike mapOf, this always returns a new mutable HashMap, even for zero pairs, and keeps no
     * order.
     */
    public static final HashMap hashMapOf(Pair... keyValuePairArr) {
        HashMap hashMap = new HashMap(DataUtils.mapCapacity(keyValuePairArr.length));
        putPairs(hashMap, keyValuePairArr);
        return hashMap;
    }
}
