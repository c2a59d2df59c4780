/*
 * Holds a concurrent map from long keys to font family file resource entries, which can be read
 * and updated from several threads without extra locking.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.ConcurrentHashMap;

import androidx.core.content.res.FontResourcesParserCompat;

public class SessionCache {

    @SuppressLint({"BanConcurrentHashMap"})
    public ConcurrentHashMap<Long, FontResourcesParserCompat.FontFamilyFilesResourceEntry> cache = new ConcurrentHashMap<>();
}
