package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.manager.RequestStateBean;

/**
 * Told by CloudRequestStateManager which cloud configs the last request brought.
 */
public interface RequestStateListener {
    void onRequestState(RequestStateBean requestStateBean);
}
