/*
 * Single-method function from P to R that may throw network, remote or interruption exceptions.
 */
package unnamed;

import android.accounts.NetworkErrorException;
import android.os.RemoteException;

public interface ThrowingFunction<P, R> {
    R apply(P t) throws NetworkErrorException, RemoteException, InterruptedException;

}
