/*
 * Arguments go to compareValues in swapped order, reversing natural ordering and placing null ad
 * codes after all others.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.MapAdCodeInfoBo;

import java.util.Comparator;

// Orders entries by ad code, highest first.
public final class AdCodeDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((MapAdCodeInfoBo) second).getAdcode(), ((MapAdCodeInfoBo) first).getAdcode());
    }
}
