/*
 * Builds a Bundle listing the distinct names of running scenes, taken from the first element of
 * each pair in the shared runningScenes map; the incoming Bundle is never read.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class RunningSceneBundleProvider implements ThrowingFunction, KoinComponent {
    public RunningSceneBundleProvider() {
    }

    @Override
    public final Object apply(Object obj) {
        Bundle bundle = (Bundle) obj;
        Bundle bundle2 = new Bundle();
        SceneNotificationManager sceneNotificationManager = SceneNotificationManager.INSTANCE;
        Map<String, Pair<String, Long>> runningScene = SceneNotificationManager.runningScenes;
        // A null map makes this check throw; entries with a null pair or a null name are skipped
        // below.
        KotlinIntrinsics.checkNotNullValue(runningScene, "runningScene");
        ArrayList arrayList = new ArrayList<>();
        for (Map.Entry<String, Pair<String, Long>> entry : runningScene.entrySet()) {
            Pair<String, Long> pair = entry.getValue();
            String name = pair != null ? pair.getFirst() : null;
            if (name != null) {
                arrayList.add(name);
            }
        }
        // The set drops duplicates; for example, values (x,1), (x,2) and (y,3) yield x and y under
        // the result key.
        Set set = CollectionsKt.toSet(arrayList);
        bundle2.putStringArrayList("result", new ArrayList<>(set));
        return bundle2;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
