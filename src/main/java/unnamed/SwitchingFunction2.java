/*
 * One Function class whose kind picks the operation: kind 0 extracts the URL of an OkHttp Request
 * through NetworkMeterEventListener, and any other kind applies DrawPaint's color transform to a
 * ColorStyle. The two shared instances cover the two cases, and an argument of the wrong type
 * throws ClassCastException.
 */
package unnamed;

import com.hihonor.intelligent.http.NetworkMeterEventListener;

import java.util.function.Function;

import okhttp3.Request;

import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.ColorStyle;

public final class SwitchingFunction2 implements Function {
    public static final SwitchingFunction2 meterFunction = new SwitchingFunction2(0);
    public static final SwitchingFunction2 paintFunction = new SwitchingFunction2(1);
    public final int kind;

    public SwitchingFunction2(int id) {
        this.kind = id;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                return NetworkMeterEventListener.extractRequestUrl((Request) obj);
            }
            default: {
                return DrawPaint.applyColorTransform((ColorStyle) obj);
            }
        }
    }
}
