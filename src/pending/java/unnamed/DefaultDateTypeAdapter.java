package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Reads a date by trying each format in order, then the fallback parser. Writes only with the
 * first format, which uses the US locale.
 */
public final class DefaultDateTypeAdapter<T extends Date> extends TypeAdapter2 {
   public abstract static class DateTypeFactory<T extends Date> {
        public static final DateTypeFactory<Date> IDENTITY =new DateTypeFactory<Date>(Date.class) {
            @Override
            public final Date convert(Date date) {
                return date;
            }
        };
        public final Class<T> type;
        public DateTypeFactory(Class<T> type) {
            this.type = type;
        }
        public final TypeAdapterFactory2 createAdapter(int dateStyle, int timeStyle) {
            // The adapter is registered only for this factory's exact type.
            final DefaultDateTypeAdapter<T> dateTypeAdapter = new DefaultDateTypeAdapter<>(this,dateStyle,timeStyle,null);
            Class<T> adapterType = type;
            // Reading the field makes sure the table is initialized.
            TypeAdapterEntry tableEntry = TypeAdapterTable.defaultEntry;
            return new SingleTypeAdapterFactory(adapterType, dateTypeAdapter);
        }
        public abstract T convert(Date value);
    }

    public final DateTypeFactory<T> adapter;
    public final ArrayList<DateFormat> formats = new ArrayList<DateFormat>();

    public DefaultDateTypeAdapter(DateTypeFactory<T> adapter, int dateStyle, int timeStyle,DateTypeMarker marker) {
        this.adapter =  Objects.requireNonNull(adapter);
        // The US format comes first so that written output does not depend on the device locale.
        formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        // The default-locale format is added only when it differs from US, so the same pattern is
        // not tried twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        if (PlatformChecks.supportsModernDateFormats()) {
            formats.add(DateFormatProvider.getDateTimeFormat(dateStyle, timeStyle));
        }
    }

    @Override public Object read(JsonInput in) throws IOException {
        // A JSON null returns null without calling convert.
        if (in.peek() == JsonTokenType.NULL) {
            in.nextNull();
            return null;
        }
        String json = in.nextString();
        Date parsed = null;
        boolean found = false;
        // DateFormat keeps parse state, so every use is synchronized on the list.
        synchronized (formats) {
            for (DateFormat format : formats) {
                try {
                    parsed = format.parse(json);
                } catch (ParseException ignored) {
                    continue;
                }
                found = true;
                break;
            }
        }
        // Text no format accepted goes to the fallback parser. A failure there is reported with
        // the JSON path.
        if (!found) {
            try {
                parsed = DateParser.parse(json, new ParsePosition(0));
            } catch (ParseException e) {
                throw new JsonReadException(StringBuilderUtils.concat("Failed parsing '", json, "' as Date; at path ")
                        .append(in.getPath()).toString(), e);
            }
        }
        return adapter.convert(parsed);
    }

    @Override public void write(JsonOutput out, Object value) throws IOException {
        Date date = (Date) value;
        if (date == null) {
            out.writeNull();
            return;
        }
        DateFormat dateFormat = formats.get(0);
        String dateFormatAsString;
        synchronized (formats) {
            dateFormatAsString = dateFormat.format(date);
        }
        out.writeString(dateFormatAsString);
    }

    @Override public final String toString() {
        DateFormat defaultFormat = formats.get(0);
        if (defaultFormat instanceof SimpleDateFormat) {
            return StringAppender.appendAndGet(
                TextUtils2.newBuilder("DefaultDateTypeAdapter("), ((SimpleDateFormat) defaultFormat).toPattern(), ')');
        } else {
            return StringAppender.appendAndGet(
                TextUtils2.newBuilder("DefaultDateTypeAdapter(" ), defaultFormat.getClass().getSimpleName(), ')');
        }
    }
}
