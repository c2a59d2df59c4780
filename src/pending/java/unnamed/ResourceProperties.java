/*
 * Merges every resource found for a path into one Properties object and hands it to the
 * PropertiesPropertySource constructor. Files load in the order findResources returns them, so
 * when a key appears in several files the last one loaded wins.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Properties;

/**
 * A PropertiesPropertySource that loads its properties from the given resource(s).
 */
public final class ResourceProperties extends PropertiesPropertySource {

    public ResourceProperties(String path, boolean reverse) throws IOException {
        super(loadProperties(path, reverse));
    }

    private static Properties loadProperties(final String resource, final boolean reverse) throws IOException {
        final Properties props = new Properties();
        final Collection<ResourceLoader.ResourceEntry> entries = ResourceLoader.findResources(resource, reverse);
        // The LinkedHashSet drops duplicate URLs but keeps first-seen order, so each file loads
        // only once.
        final Collection<URL> resources = new LinkedHashSet<>(entries.size());
        for (final ResourceLoader.ResourceEntry entry : entries) {
            resources.add(entry.url);
        }
        for (final URL url : resources) {
            try (final InputStream in = url.openStream()) {
                props.load(in);
            } catch (IOException e) {
                ErrorPrinter.logError("Unable to read " + url, e);
            }
        }
        return props;
    }
}
