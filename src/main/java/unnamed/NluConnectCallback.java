package unnamed;

import com.hihonor.intelligent.nlu.interfaces.NluAbilityWrapperCallback;

/**
 * Connection callback of NluServiceConnector that is also told when the voice engine's NLU service
 * goes away (NluServiceClient).
 */
public interface NluConnectCallback extends NluAbilityWrapperCallback {
    void onServiceDisconnected();
}
