/*
 * Finds service implementations listed in META-INF/services files. loadServices asks the class
 * loader for every file named after the requested class, readServiceFile collects the class names
 * in each file, and each name is then loaded and created with its no-argument constructor. The
 * static loadedUrls set is shared by all calls, so a file that has already been read is skipped on
 * every later call.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ServiceLoaderUtil {
    /**
     * Holds the string form of each URL already read. Entries are never removed, so the names in a
     * file come back only from the first call that reads it.
     */
    public static final HashSet loadedUrls = new HashSet();

    public static <T> Set<T> loadServices(Class<T> cls, ClassLoader classLoader) {
        if (classLoader == null) {
            // A null class loader gives an empty set and leaves loadedUrls unchanged.
            return Collections.emptySet();
        }
        HashSet services = new HashSet();
        String resourceName = TextUtils2.concat("META-INF/services/", cls.getName());
        HashSet classNames = new HashSet();
        // Any error while listing or reading files ends the scan, and the names gathered so far
        // are kept.
        try {
            Enumeration<URL> resources = classLoader.getResources(resourceName);
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                if (!ServiceLoaderUtil.loadedUrls.contains(url.toString())) {
                    readServiceFile(url, classNames);
                    ServiceLoaderUtil.loadedUrls.add(url.toString());
                }
            }
        } catch (Throwable ignored) {
        }
        Iterator it = classNames.iterator();
        while (it.hasNext()) {
            try {
                // A class that fails to load or instantiate is skipped, and the rest are still
                // returned.
                services.add(classLoader.loadClass((String) it.next()).newInstance());
            } catch (Exception ignored) {
            }
        }
        return services;
    }

    /**
     * Adds each non-blank, trimmed line to set. Because set is a Set, a class named twice is kept
     * once.
     */
    public static void readServiceFile(URL url, Set<String> set) throws IOException {
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        try {
            inputStream = url.openStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Everything after '#' is a comment
                int commentStart = line.indexOf(35);
                if (commentStart >= 0) {
                    line = line.substring(0, commentStart);
                }
                String trimmed = line.trim();
                if (trimmed.length() != 0) {
                    set.add(trimmed);
                }
            }
        } finally {
            CloseUtils.closeQuietly(bufferedReader);
            CloseUtils.closeQuietly(inputStream);
        }
    }
}
