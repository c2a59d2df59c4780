/*
 * Supplies a fresh object on every get call, chosen by the type fixed at construction: 0 yields a
 * new millisecond-precision date formatter in the default locale and time zone, and any other
 * value yields a new EscherTertiaryOptRecord.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Supplier;

import org.apache.poi.ddf.EscherTertiaryOptRecord;

public final class FormatOrRecordSupplier implements Supplier<Object> {
    public final int type;

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {

                // A new formatter is built per call, so callers never share one SimpleDateFormat,
                // which is not thread-safe.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                format.setTimeZone(TimeZone.getDefault());
                return format;
            }
            case 1:
            default:
                return new EscherTertiaryOptRecord();
        }
    }

    public FormatOrRecordSupplier(int type) {
        this.type = type;
    }

    public static final FormatOrRecordSupplier DATE_FORMAT = new FormatOrRecordSupplier(0);
    public static final FormatOrRecordSupplier RECORD = new FormatOrRecordSupplier(1);

}
