package unnamed;

import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.kit.utils.DeviceNlgUtils;

/**
 * The init listener of an NlgClient and the DeviceNlgUtils that reports the connection state to it.
 */
public final class ClientInfo {
    public final DeviceNlgUtils utils;
    public final EventListener listener;

    public ClientInfo(DeviceNlgUtils utils, EventListener listener) {
        this.utils = utils;
        this.listener = listener;
    }
}
