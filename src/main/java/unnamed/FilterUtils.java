/*
 * Decides whether a value passes include and exclude sets. SetFilter and matchesFilter apply the
 * same rule: with an exclude set, a value passes if it is not excluded or if it is included;
 * without one, only included values pass.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public final class FilterUtils {

    public static final class SetFilter implements Serializable {
        private static final long serialVersionUID = 1;
        public final Set<String> exclude;
        public final Set<String> include;

        public SetFilter(Set<String> set, Set<String> set2) {
            // A null include becomes an empty set, so matches can call contains without a null
            // check.
            this.include = set == null ? Collections.emptySet() : set;
            this.exclude = set2;
        }

        public final boolean matches(Object obj) {
            return (this.exclude != null && !this.exclude.contains(obj)) || this.include.contains(obj);
        }
    }

    public static SetFilter createFilter(Set<String> set, Set<String> set2) {
        // Returns null when no filter would apply, for example a null exclude with an empty
        // include; callers must handle a null filter.
        if (set2 == null && (set == null || set.isEmpty())) {
            return null;
        }
        return new SetFilter(set, set2);
    }

    public static boolean matchesFilter(Object obj, Collection<String> set, Collection<String> collection) {
        if (set == null && collection == null) {
            return false;
        }
        if (collection == null) {
            return set.contains(obj);
        }
        if (set == null) {
            return !collection.contains(obj);
        }
        return !collection.contains(obj) || set.contains(obj);
    }
}
