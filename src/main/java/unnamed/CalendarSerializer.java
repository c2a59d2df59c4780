/*
 * Jackson serializer that writes a Calendar either as epoch milliseconds or as a date string. The
 * base class's _asTimestamp decides which, using this instance's shape flag or else the provider's
 * settings. withFormat makes a configured copy that carries the chosen flag and DateFormat.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.DateTimeSerializerBase;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

@RuntimeTypeMarker
public final class CalendarSerializer extends DateTimeSerializerBase<Calendar> {
    /**
     * Shared default with no shape flag and no format, so the base class falls back to the
     * provider's configuration.
     */
    public static final CalendarSerializer instance = new CalendarSerializer();

    public CalendarSerializer() {
        super(Calendar.class, null, null);
    }

    @Override
    public final void serialize(Calendar obj, JsonGenerator jsonGenerator, SerializerProvider jsonWriter2) throws IOException {
        Calendar calendar = obj;
        if (_asTimestamp(jsonWriter2)) {
            // A null calendar is written as the number 0.
            jsonGenerator.writeNumber(calendar == null ? 0L : calendar.getTimeInMillis());
        } else {
            _serializeAsString(calendar.getTime(), jsonGenerator, jsonWriter2);
        }
    }

    public CalendarSerializer(Boolean bool, DateFormat dateFormat) {
        super(Calendar.class, bool, dateFormat);
    }

    @Override
    public final CalendarSerializer withFormat(Boolean bool, DateFormat dateFormat) {
        return new CalendarSerializer(bool, dateFormat);
    }

    @Override
    protected final long _timestamp(Calendar calendar) {
        // Gives the base class the raw timestamp and maps null to 0, the same as the number branch
        // of serialize.
        return calendar == null ? 0L : calendar.getTimeInMillis();
    }
}
