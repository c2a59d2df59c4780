/*
 * Converts java.util.Date values to and from JSON strings for Gson. FACTORY gives out a new
 * adapter for each request for the Date type, and each adapter keeps an ordered list of DateFormat
 * objects built in its constructor. read tries those formats in order and then falls back to ISO
 * 8601, while write always uses the first entry. The list also serves as the lock, because
 * DateFormat objects keep mutable state between calls.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

        @Override
        @SuppressWarnings("unchecked")
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Only the exact Date raw type matches; subclasses such as java.sql.Date get null, so
            // Gson asks its other factories.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
        }
    };

    public final ArrayList formats = new ArrayList();

    @Override
    public final Object read(JsonReader in) throws IOException {
        Date date;
        // A JSON null is consumed and returned as a null Date instead of being parsed.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String asString = in.nextString();
        synchronized (this.formats) {
            Iterator it = this.formats.iterator();
            while (it.hasNext()) {
                try {
                    // The first format that parses wins. DateFormat.parse(String) only needs a
                    // leading match, so text after a valid date is ignored.
                    Date parse = ((DateFormat) it.next()).parse(asString);
                    return parse;
                } catch (ParseException e) {
                    // try the next format
                }
            }
        }
        try {
            // Reached only after every listed format has thrown ParseException.
            date = ISO8601Utils.parse(asString, new ParsePosition(0));
        } catch (ParseException e2) {
            // Example: input "abc" at path $.created gives "Failed parsing 'abc' as Date; at path
            // $.created", with the ISO parse error kept as the cause.
            StringBuilder sb = new StringBuilder("Failed parsing '");
            sb.append(asString);
            sb.append("' as Date; at path ");
            sb.append(in.getPath());
            throw new ChainedException(sb.toString(), e2);
        }
        return date;
    }

    public DateTypeAdapter() {
        // The US format is always first, so write always uses it,
        // whatever the default locale.
        this.formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));
        // A default-locale format is added only when the default differs from Locale.US, so a US
        // default does not get the same pattern twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
        if (JavaVersion.isJava9OrLater()) {
            // 2 is the value of DateFormat.MEDIUM, so this extra US pattern uses the same styles
            // as the first entry.
            this.formats.add(PreJava9DateFormatProvider.getUsDateTimeFormat(2, 2));
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Date date = (Date) value;
        if (date == null) {
            out.nullValue();
            return;
        }
        DateFormat dateFormat = (DateFormat) this.formats.get(0);
        String format;
        synchronized (this.formats) {
            // Formatting runs under the same lock as read because the format object is shared.
            format = dateFormat.format(date);
        }
        out.value(format);
    }
}
