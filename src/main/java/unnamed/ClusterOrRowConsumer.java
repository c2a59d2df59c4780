/*
 * Consumer whose behavior is picked by an integer id: id 0 adds each accepted file-id cluster to a
 * target list, and any other id sets the target anchor's second row from an Integer.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ss.usermodel.ClientAnchor;

public final class ClusterOrRowConsumer implements Consumer {
    public final int id;
    public final Object target;

    public ClusterOrRowConsumer(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // The target's real type must match the id, or the cast throws ClassCastException.
        if (this.id != 0) {
            ((ClientAnchor) this.target).setRow2(((Integer) obj).intValue());
        } else {
            ((List) this.target).add((EscherDggRecord.FileIdCluster) obj);
        }
    }
}
