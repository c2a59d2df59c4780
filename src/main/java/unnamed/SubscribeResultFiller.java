/*
 * Fills a result map for a subscribe operation; the three shared instances choose what to write by
 * an integer variant.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SubscribeResultFiller implements ResultConsumer {
    public static final SubscribeResultFiller SWITCH_ON = new SubscribeResultFiller(0);
    public static final SubscribeResultFiller RESULT_TRUE = new SubscribeResultFiller(1);
    public static final SubscribeResultFiller RESULT_FALSE = new SubscribeResultFiller(2);

    /**
     * 0 adds switch=true, 1 adds result=true, and any other value adds result=false with a reason.
     */
    public final int variant;

    @Override
    public final void accept(Object obj) {
        int variant = this.variant;
        if (variant == 0) {
            // The cast requires a LinkedHashMap. Another Map type throws ClassCastException before
            // the null check, while null passes the cast and then fails the check.
            Map map = (LinkedHashMap) obj;
            KotlinIntrinsics.checkNotNullValue(map, "it");
            map.put("switch", "true");
            return;
        }
        if (variant == 1) {
            Map map2 = (LinkedHashMap) obj;
            KotlinIntrinsics.checkNotNullValue(map2, "it");
            map2.put("result", "true");
            return;
        }

        Map map3 = (LinkedHashMap) obj;
        KotlinIntrinsics.checkNotNullValue(map3, "it");
        map3.put("result", "false");
        map3.put("reason", "allUnSubscribeSucceed false");
    }

    public SubscribeResultFiller(int variant) {
        this.variant = variant;
    }
}
