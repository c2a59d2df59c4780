/*
 * Builds the message suffix that lists an exception's known property names, and caches it so later
 * calls reuse the same string. A null collection gives a null suffix.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;

public abstract class UnknownPropertyException extends AnnotatedProperty2 {
    /**
     * Transient, so it is not serialized and is rebuilt on first use after deserialization.
     */
    public transient String cachedDescription;
    public final Collection<Object> knownProperties;

    public UnknownPropertyException(JsonParser parser, String str, JsonLocation sourceToken, Collection collection) {
        super(parser, str, sourceToken);
        this.knownProperties = collection;
    }

    @Override
    public final String getMessageSuffix() {
        String str = this.cachedDescription;
        if (str == null) {
            Collection<Object> collection = this.knownProperties;
            // Nothing is cached in this case, so each call checks again and returns null.
            if (collection == null) {
                return str;
            }
            StringBuilder sb = new StringBuilder(100);
            int size = collection.size();
            // A single property uses the singular wording; zero or several use the counted form.
            if (size == 1) {
                sb.append(" (one known property: \"");
                sb.append(this.knownProperties.iterator().next());
                sb.append('\"');
            } else {
                sb.append(" (");
                sb.append(size);
                sb.append(" known properties: ");
                Iterator<Object> iterator = this.knownProperties.iterator();
                while (iterator.hasNext()) {
                    sb.append('\"');
                    sb.append(iterator.next());
                    sb.append('\"');
                    // The length check runs after each name is appended, so the text can pass 1000
                    // characters by up to one name plus the marker.
                    if (sb.length() > 1000) {
                        sb.append(" [truncated]");
                        break;
                    } else if (iterator.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            // For example, the names a and b give: (2 known properties: "a", "b"]).
            sb.append("])");
            String sb2 = sb.toString();
            this.cachedDescription = sb2;
            return sb2;
        }
        return str;
    }
}
