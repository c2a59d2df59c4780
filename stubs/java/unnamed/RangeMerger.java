// Stand-in for the HiAnalytics SDK's id range merger: turns event rows sorted by id into runs of
// consecutive ids, each as android.util.Pair(first id, last id) of strings (a lone id gives (id, id)).
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class RangeMerger {
    private RangeMerger() {
    }

    public static List<Pair<String, String>> mergeRanges(List<EventEntity> entities) {
        List<Pair<String, String>> ranges = new ArrayList<>();
        long start = 0;
        long end = 0;
        boolean open = false;
        for (EventEntity entity : entities) {
            long id = entity == null ? 0 : entity.id;
            if (open && id == end + 1) {
                end = id;
                continue;
            }
            if (open) {
                ranges.add(Pair.create(String.valueOf(start), String.valueOf(end)));
            }
            start = id;
            end = id;
            open = true;
        }
        if (open) {
            ranges.add(Pair.create(String.valueOf(start), String.valueOf(end)));
        }
        return ranges;
    }
}
