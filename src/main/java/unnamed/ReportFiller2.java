/*
 * Fills a LinkedHashMap of report fields chosen by kind. Kind 0 records an init failure from
 * SystemTtsImpl.play with a null-or-empty flag for reason; every other kind stores reason under
 * "reason".
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportFiller2 implements ResultConsumer {

    public final int kind;
    public final String reason;

    @Override
    public final void accept(Object data) {
        switch (kind) {
            case 0: {
                String reason = this.reason;
                // The cast needs data to be a LinkedHashMap; any other type throws
                // ClassCastException.
                Map map = (LinkedHashMap) data;
                map.put("errMsg", "init fail");
                // Stores the string "true" when reason is null or empty, for example reason ""
                // gives "true", and "false" otherwise.
                map.put("filePath", String.valueOf(reason == null || android.text.TextUtils.isEmpty(reason)));
                map.put("source", "SystemTtsImpl.play");
                break;
            }
            default: {
                String reason = this.reason;
                Map map = (LinkedHashMap) data;
                SceneAccessController controller = SceneAccessController.INSTANCE;
                map.put("reason", reason);
                break;
            }
        }
    }

    public ReportFiller2(String str, int i) {
        this.kind = i;
        
        this.reason = str;
    }
}
