package unnamed;

import java.util.Map;

/**
 * Fills the "ringer_mode_set_zen_mode_off" analytics event: whether zen mode could be switched off.
 */
public final class ZenOffStateFiller implements ResultConsumer<Map<String, String>> {
    public final boolean success;

    public ZenOffStateFiller(boolean success) {
        this.success = success;
    }

    @Override
    public void accept(Map<String, String> map) {
        map.put("state", String.valueOf(success));
    }
}
