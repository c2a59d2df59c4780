/*
 * Exposes a java.util.Properties object as a Log4j PropertySource with fixed priority 200. Lookups
 * and name listing go straight to the Properties, and a normalized key is the camel-cased tokens
 * with a "log4j2." prefix.
 */
package unnamed;

import java.util.Collection;
import java.util.Properties;
import org.apache.logging.log4j.util.PropertySource;

public class PropertiesPropertySource implements PropertySource {
    public final Properties properties;
    public final int priority;

    public PropertiesPropertySource(Properties properties) {
        this.properties = properties;
        this.priority = 200;
    }

    public final String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    public final CharSequence getNormalForm(Iterable<? extends CharSequence> tokens) {
        String joined = (String) PropertySource.Util.joinAsCamelCase(tokens);
        // For tokens "status" and "logger" the join is "statusLogger", which gives
        // "log4j2.statusLogger". An empty join returns null, meaning no normal form.
        return joined.length() > 0 ? "log4j2." + joined : null;
    }

    public final Collection<String> getPropertyNames() {
        return this.properties.stringPropertyNames();
    }

    public final boolean containsProperty(String key) {
        return getProperty(key) != null;
    }

    public final int getPriority() {
        return this.priority;
    }
}
