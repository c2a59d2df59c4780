/*
 * Consumer that does one of three things with a stored target, chosen by kind: add an EscherRecord
 * to a list, add a String to a list, or set a ClientAnchor's dy2.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ss.usermodel.ClientAnchor;

public final class SwitchingConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public SwitchingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                ((List<EscherRecord>) this.target).add((EscherRecord) t);
                break;
            case 1:
                ((List<String>) this.target).add((String) t);
                break;
            // Any kind other than 0 or 1 lands here, so the target must be a ClientAnchor and the
            // value an Integer.
            default:
                ((ClientAnchor) this.target).setDy2((Integer) t);
                break;
        }
    }
}
