/*
 * Holds one shared list of CacheValueBean entries and looks up their codes by source number and
 * target string. getInstance lazily creates the single instance. getCodeList filters the shared
 * list, and when strict is set an empty result becomes a RuntimeException through throwIfStrict.
 */
package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.util.MyCustomException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class CacheCodeManager {
    public static volatile CacheCodeManager instance;
    public boolean strict;
    public final ArrayList<CacheValueBean> cacheValues = new ArrayList<>();

    /**
     * Keeps codes whose source matches and whose target equals the argument or is the literal
     * "all", then drops duplicates and keeps first-seen order. For example, entries (1,"a",X),
     * (1,"all",X), (2,"a",Y) with source 1 and target "a" give [X]. A null target argument throws
     * NullPointerException once a source matches.
     */
    public final List<String> getCodeList(int source, String target) {
        ArrayList arrayList = new ArrayList();
        if (CollectionUtils.isNotEmpty(this.cacheValues)) {
            Iterator<CacheValueBean> it = this.cacheValues.iterator();
            while (it.hasNext()) {
                CacheValueBean next = it.next();
                if (next.getSource() == source && (target.equals(next.getTarget()) || Objects.equals(next.getTarget(), "all"))) {
                    arrayList.add(next.getCode());
                }
            }
        }
        // The logged size still counts duplicates, because deduplication happens only at the
        // return.
        MagicHomeLogger.warn("", TextUtils2.newBuilder("getCodeList.size = ").append(arrayList.size()).toString());
        if (CollectionUtils.isEmpty(arrayList)) {
            throwIfStrict("please pre load assets config");
        }
        return (List) arrayList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Does nothing unless strict is true; otherwise the message ends up in a RuntimeException.
     */
    public final void throwIfStrict(String message) {
        if (!this.strict) {
            return;
        }
        try {
            throw new MyCustomException(message);
        } catch (MyCustomException e) {
            throw new RuntimeException(" MyCustomException：" + e.getMessage());
        }
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static CacheCodeManager getInstance() {
        if (instance == null) {
            synchronized (CacheCodeManager.class) {
                if (instance == null) {
                    instance = new CacheCodeManager();
                }
            }
        }
        return instance;
    }
}
