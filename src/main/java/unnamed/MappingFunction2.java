/*
 * Two unrelated mappings share one Function class. Callers pick the behavior by using METER_MAPPER
 * or COPY_MAPPER, and apply switches on the stored mode.
 */
package unnamed;

import com.hihonor.intelligent.http.NetworkMeterEventListener;

import java.util.function.Function;

import okhttp3.Request;

import org.apache.poi.hssf.record.common.FormatRun;

public final class MappingFunction2 implements Function {

    /**
     * Mode 0 maps a Request through NetworkMeterEventListener.extractRequestUrl; any other value copies a
     * FormatRun.
     */
    public final int mode;

    public static final MappingFunction2 METER_MAPPER = new MappingFunction2(0);

    public static final MappingFunction2 COPY_MAPPER = new MappingFunction2(1);

    public MappingFunction2(int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                return NetworkMeterEventListener.extractRequestUrl((Request) obj);
            default:
                // Mode 1, like any other non-zero mode, lands here; an input that is not a
                // FormatRun throws ClassCastException.
                return new FormatRun((FormatRun) obj);
        }
    }
}
