/*
 * Holds at most one pending key taken from an r52. a records flow.h and lowers flow.i to it if
 * needed, and b hands that key to flow.o and resets both fields.
 */
package unnamed;

public final class MinKeyCollector extends k1 {
    public lk sourceRef;
    public long pendingKey = -1;

    @Override
    public final boolean a(Object obj) {
        r52 flow = (r52) obj;
        if (this.pendingKey >= 0) {
            return false;
        }
        long index = flow.h;
        if (index < flow.i) {
            flow.i = index;
        }
        this.pendingKey = index;
        return true;
    }

    public final Continuation[] b(Object obj) {
        r52 flow = (r52) obj;
        long index = this.pendingKey;
        this.pendingKey = -1;
        this.sourceRef = null;
        return flow.o(index);
    }
}
