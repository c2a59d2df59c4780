/*
 * Binder server side of the IStateSink interface: onTransact unmarshals incoming calls and fans
 * them out to the listeners held by the owning PowerKitManager. Code 1 delivers a power over-use
 * report, code 2 a state change, and the interface-descriptor query is answered with the
 * descriptor string. Each handler casts this to PowerKitManager.PowerKitStateSink, so only that
 * subclass can extend Stub. Each handler also holds the manager's lock while it walks the sinks
 * list and the sinkStateTypes map.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public interface IStateSink extends IInterface {
    public abstract static class Stub extends Binder implements IStateSink {
        public Stub() {
            // Registering the descriptor makes queryLocalInterface return this object to
            // in-process callers, and it is the string that the enforceInterface checks below
            // compare against.
            this.attachInterface((IInterface)this, "com.hihonor.android.powerkit.adapter.IStateSink");
        }

        public IBinder asBinder() {
            return (IBinder)this;
        }

        /**
         * Unknown codes go to Binder.onTransact, which handles the standard system transactions
         * and otherwise returns false.
         */
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != IBinder.INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        reply.writeString("com.hihonor.android.powerkit.adapter.IStateSink");
                        return true;
                    }
                } else {
                    // Arguments must be read in the exact order the proxy wrote them: state type,
                    // event type, pid, package, uid. Changing either side alone misaligns every
                    // later field.
                    data.enforceInterface("com.hihonor.android.powerkit.adapter.IStateSink");
                    int stateType = data.readInt();
                    int eventType = data.readInt();
                    int pid = data.readInt();
                    String pkg = data.readString();
                    int uid = data.readInt();
                    PowerKitManager.PowerKitStateSink sink = (PowerKitManager.PowerKitStateSink) this;
                    StringBuilder message = new StringBuilder();
                    message.append("stateType:");
                    message.append(stateType);
                    message.append(" eventType:");
                    message.append(eventType);
                    message.append(" pid:");
                    message.append(pid);
                    message.append(" pkg:");
                    message.append(pkg);
                    message.append(" uid:");
                    message.append(uid);
                    Log.i("PowerKitApi", message.toString());
                    // Holding the manager's lock keeps sinks and sinkStateTypes from changing
                    // during the loop. Listener callbacks therefore run while the lock is held.
                    synchronized (sink.manager.lock) {
                        if (!sink.manager.sinks.isEmpty()) {
                            for (AbnormalListener listener : sink.manager.sinks) {
                                ArrayList<Integer> types = sink.manager.sinkStateTypes.get(listener);
                                // A listener is notified only if it registered this stateType, and
                                // one missing from sinkStateTypes is skipped rather than failing.
                                // onStateChanged receives none of the values read from the parcel.
                                if (types != null && types.contains(stateType)) {
                                    listener.onStateChanged();
                                }
                            }
                        }
                    }
                    return true;
                }
            } else {
                // Reads module, resource, duration, time and extend in the proxy's order, and the
                // two middle values must stay readLong.
                data.enforceInterface("com.hihonor.android.powerkit.adapter.IStateSink");
                String module = data.readString();
                int resource = data.readInt();
                long duration = data.readLong();
                long time = data.readLong();
                String extend = data.readString();
                PowerKitManager.PowerKitStateSink sink = (PowerKitManager.PowerKitStateSink) this;
                StringBuilder message = new StringBuilder();
                message.append("onPowerOverUsing moudle:");
                message.append(module);
                message.append(" resource:");
                message.append(resource);
                message.append(" duration:");
                message.append(duration);
                message.append(" time:");
                message.append(time);
                message.append(" extend:");
                message.append(extend);
                Log.i("PowerKitApi", message.toString());
                synchronized (sink.manager.lock) {
                    if (!sink.manager.sinks.isEmpty()) {
                        for (AbnormalListener listener : sink.manager.sinks) {
                            ArrayList<Integer> list = sink.manager.sinkStateTypes.get(listener);
                            // Over-use reports reach only listeners whose registered types include
                            // 50, whatever values were read from the parcel.
                            if (list != null && list.contains(50)) {
                                listener.onPowerOverUsing(module, resource, duration, time, extend);
                            }
                        }
                    }
                }
                return true;
            }
        }
    }
}
