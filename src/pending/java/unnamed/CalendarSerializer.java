package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

@RuntimeTypeMarker
public final class CalendarSerializer extends DateSerializerBase {
    public static final CalendarSerializer instance = new CalendarSerializer();

    public CalendarSerializer() {
        super(Calendar.class, null, null);
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, JsonWriter2 jsonWriter2) throws IOException {
        Calendar calendar = (Calendar) obj;
        if (useTimestamp(jsonWriter2)) {
            // In timestamp mode only, a null calendar is written as 0.
            jsonGenerator.writeNumber(calendar == null ? 0L : calendar.getTimeInMillis());
        } else {
            writeDate(calendar.getTime(), jsonGenerator, jsonWriter2);
        }
    }

    public CalendarSerializer(Boolean bool, DateFormat dateFormat) {
        super(Calendar.class, bool, dateFormat);
    }

    @Override
    public final DateSerializerBase withFormat(Boolean bool, DateFormat dateFormat) {
        return new CalendarSerializer(bool, dateFormat);
    }
}
