/*
 * A callback that writes its captured int, as a decimal string, under the key "state" into each
 * map it receives.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StateMapConsumer implements ResultConsumer {
    public final int state;

    public StateMapConsumer(int i) {
        this.state = i;
    }

    @Override // unnamed.ResultConsumer
    public final void accept(Object obj) {
        int i = this.state;
        // An argument that is not a LinkedHashMap fails here with ClassCastException.
        Map map = (LinkedHashMap) obj;
        KotlinIntrinsics.checkNotNullValue(map, "it");
        map.put("state", String.valueOf(i));
    }
}
