package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class RunningSceneBundleProvider implements ThrowingFunction, KoinProvider {
    public RunningSceneBundleProvider() {
    }

    @Override
    public final Object collectRunningScenes(Object obj) {
        Bundle bundle = (Bundle) obj;
        Bundle bundle2 = new Bundle();
        SceneNotificationManager sceneNotificationManager = SceneNotificationManager.INSTANCE;
        Map<String, yl1<String, Long>> runningScene = SceneNotificationManager.runningScene;
        KotlinIntrinsics.checkNotNullValue(runningScene, "runningScene");
        ArrayList arrayList = new ArrayList<>();
        for (Map.Entry<String, yl1<String, Long>> entry : runningScene.entrySet()) {
            yl1 pair = entry.getValue();
            String str = pair != null ? (String) pair.a : null;
            if (str != null) {
                arrayList.add(str);
            }
        }
        // The set drops duplicate names before they are copied into the list.
        Set set = CollectionUtils2.toSet(arrayList);
        bundle2.putStringArrayList("result", new ArrayList<>(set));
        return bundle2;
    }

    @Override
    public final e31 getKoin() {
        return KoinProvider.GlobalKoinHolder.getGlobalKoin();
    }
}
