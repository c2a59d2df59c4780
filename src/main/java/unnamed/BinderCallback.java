/*
 * Binder interface through which a remote side delivers an IBinder together with an integer type.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface BinderCallback extends IInterface {
    public void onBinderReceived(int type, IBinder binder) throws RemoteException;
}
