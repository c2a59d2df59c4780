/*
 * Two outcomes: an account array with a result code, or an error status.
 */
package unnamed;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface ResultCallback {

    void onResult(AccountHolder[] accounts, int resultCode);

    void onError(ErrorStatus error);
}
