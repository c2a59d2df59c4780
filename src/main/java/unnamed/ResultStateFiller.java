package unnamed;

import java.util.Map;

/**
 * Fills the "action_state" analytics event of an action: its type and whether it took effect.
 */
public final class ResultStateFiller implements ResultConsumer<Map<String, String>> {
    public final ActionEvent event;
    public final boolean result;

    public ResultStateFiller(ActionEvent event, boolean result) {
        this.event = event;
        this.result = result;
    }

    @Override
    public void accept(Map<String, String> map) {
        map.put("type", event.type);
        map.put("state", String.valueOf(result));
    }
}
