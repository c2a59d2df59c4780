/*
 * Callback for a working event that only logs it. The tag given at construction is passed through
 * KotlinIntrinsics.maskValue and joined with the event's a() value in a disconnect-registration
 * log line.
 */
package unnamed;

import android.os.RemoteException;

import com.hihonor.awareness.client.serviceInterface.WorkingEvent;

public final class BtAwarenessCallback extends com.hihonor.awareness.client.serviceInterface.a.a_2 {
    public final String connectionTag;

    public BtAwarenessCallback(String tag) {
        this.connectionTag = tag;
    }

    @Override
    public final void U(WorkingEvent workingEvent) throws RemoteException {
        SceneLog.logInfo("BTAwarenessRegisterManager", KotlinIntrinsics.maskValue(this.connectionTag) + " disConn register result: " + workingEvent.a());
    }
}
