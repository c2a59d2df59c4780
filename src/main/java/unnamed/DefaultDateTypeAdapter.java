/*
 * Gson adapter that turns JSON strings into Date values and back. Reading tries a list of
 * DateFormat instances in order, falls back to ISO 8601 parsing, then hands the parsed Date to a
 * DateTypeFactory to produce the wanted Date subtype. Writing always uses the first format in the
 * list. The factory's createAdapter builds one adapter and registers it for the factory's type.
 * Parsing and formatting happen while holding the list's lock, since DateFormat instances keep
 * mutable state.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class DefaultDateTypeAdapter<T extends Date> extends TypeAdapter {
   /**
    * Pairs a Date subtype with a conversion from a parsed java.util.Date; IDENTITY is the
    * plain-Date case and returns its input unchanged.
    */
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
        /**
         * Builds an adapter for the given DateFormat style constants and wraps it in a factory
         * that Gson applies to this factory's type.
         */
        public final TypeAdapterFactory createAdapter(int dateStyle, int timeStyle) {
            final DefaultDateTypeAdapter<T> dateTypeAdapter = new DefaultDateTypeAdapter<>(this,dateStyle,timeStyle,null);
            Class<T> adapterType = type;
            // Reading the field makes sure the table is initialized.
            return TypeAdapters.newFactory(adapterType, dateTypeAdapter);
        }
        public abstract T convert(Date value);
    }

    public final DateTypeFactory<T> adapter;
    /**
     * Ordered candidate formats: index 0 is the US-locale format used for writing and is the first
     * one tried when reading.
     */
    public final ArrayList<DateFormat> formats = new ArrayList<DateFormat>();

    /**
     * The last argument is not used. Example: with a default locale other than US on Java 9 or
     * later, the list holds three formats: US, then the default locale, then the older US style.
     */
    public DefaultDateTypeAdapter(DateTypeFactory<T> adapter, int dateStyle, int timeStyle,Object marker) {
        this.adapter =  Objects.requireNonNull(adapter);
        formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        if (JavaVersion.isJava9OrLater()) {
            formats.add(PreJava9DateFormatProvider.getUsDateTimeFormat(dateStyle, timeStyle));
        }
    }

    @Override public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String json = in.nextString();
        Date parsed = null;
        boolean found = false;
        synchronized (formats) {
            // The first format that parses without a ParseException wins, and the remaining
            // formats are not tried.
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
        // When no locale format accepts the string, ISO 8601 is tried; if that fails too, the
        // error names the offending string and the JSON path.
        if (!found) {
            try {
                parsed = ISO8601Utils.parse(json, new ParsePosition(0));
            } catch (ParseException e) {
                throw new JsonSyntaxException(new StringBuilder("Failed parsing '").append(json).append("' as Date; at path ")
                        .append(in.getPath()).toString(), e);
            }
        }
        // Converts the parsed Date to T through the factory; a JSON null never reaches this line
        // and reads as null.
        return adapter.convert(parsed);
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        Date date = (Date) value;
        if (date == null) {
            out.nullValue();
            return;
        }
        // Writing uses only the first (US) format, so the output does not depend on the default
        // locale.
        DateFormat dateFormat = formats.get(0);
        String dateFormatAsString;
        synchronized (formats) {
            dateFormatAsString = dateFormat.format(date);
        }
        out.value(dateFormatAsString);
    }

    @Override public final String toString() {
        DateFormat defaultFormat = formats.get(0);
        // Shows the pattern when the format is a SimpleDateFormat, and otherwise the format's
        // class name.
        if (defaultFormat instanceof SimpleDateFormat) {
            return StringAppender.appendAndGet(
                TextUtils2.newBuilder("DefaultDateTypeAdapter("), ((SimpleDateFormat) defaultFormat).toPattern(), ')');
        } else {
            return StringAppender.appendAndGet(
                TextUtils2.newBuilder("DefaultDateTypeAdapter(" ), defaultFormat.getClass().getSimpleName(), ')');
        }
    }
}
