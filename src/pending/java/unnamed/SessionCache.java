package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds font family files keyed by a Long, safe for concurrent access.
 */
public class SessionCache {

    @SuppressLint({"BanConcurrentHashMap"})
    public ConcurrentHashMap<Long, FontResourceParser.FontFamilyFiles> cache = new ConcurrentHashMap<>();
}
