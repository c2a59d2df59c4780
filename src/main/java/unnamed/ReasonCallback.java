/*
 * Fills a LinkedHashMap of report fields according to kind. serverChange (kind 0) adds reason
 * server_change; any other kind, groupIdNull among them, sets result to false and reason to
 * groupId null.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReasonCallback implements ResultConsumer {
    public static final ReasonCallback serverChange = new ReasonCallback(0);
    public static final ReasonCallback groupIdNull = new ReasonCallback(1);
    /**
     * 0 selects the server-change fields; every other value falls to the default branch.
     */
    public final int kind;

    public ReasonCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // obj must be a LinkedHashMap or the cast throws, and the null check runs before
                // anything is written.
                Map map = (LinkedHashMap) obj;
                SceneAccessController sceneAccessController = SceneAccessController.INSTANCE;
                KotlinIntrinsics.checkNotNullExpressionValue(map, "it");
                map.put("reason", "server_change");
                return;
            }
            default: {
                Map map2 = (LinkedHashMap) obj;
                KotlinIntrinsics.checkNotNullExpressionValue(map2, "it");
                // The values are the strings false and groupId null, not booleans or nulls.
                map2.put("result", "false");
                map2.put("reason", "groupId null");
                return;
            }
        }
    }
}
