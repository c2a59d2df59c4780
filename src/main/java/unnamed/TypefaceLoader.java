/*
 * Fetches a typeface described by a FontRequest through FontsContractCompat and turns the outcome
 * into a LoadResult holding either a Typeface or a status code. loadTypeface first checks a
 * 16-entry LRU cache, using a key that createCacheKey builds from the request identifier and
 * style, and stores each newly built typeface there. The lock, the pending-request map and the
 * executor are shared static state that loadTypeface itself does not use.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TypefaceLoader {

    /**
     * The capacity of 16 counts entries, because LruCache's default sizeOf returns 1 for each
     * item.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    public static final Object cacheLock = new Object();

    public static final SimpleArrayMap<String, ArrayList<Consumer<LoadResult>>> pendingRequests = new SimpleArrayMap<>();

    // Фоновый executor — idle timeout, без core threads
    public static final ThreadPoolExecutor executor;
    static {
        // With zero core threads and an unbounded deque, tasks run one at a time on at most one
        // thread, and that thread exits after 10 seconds idle.
        ThreadPoolExecutor exec = new ThreadPoolExecutor(
                0, 1, 10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new FontThreadFactory());
        exec.allowCoreThreadTimeOut(true);
        executor = exec;
    }

    public static String createCacheKey(FontRequest fontQuery, int i) {
        // For example, identifier "abc" with style 1 gives "abc-1". Different styles of one
        // request therefore get separate cache entries.
        return fontQuery.getIdentifier() + "-" + i;
    }

    public static LoadResult loadTypeface(String cacheKey, Context context, FontRequest request, int style) {
        Typeface cached = typefaceCache.get(cacheKey);
        // A cache hit returns at once, without contacting the font provider.
        if (cached != null) {
            return new LoadResult(cached);
        }
        FontsContractCompat.FontFamilyResult familyResult;
        try {
            familyResult = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException ignored) {
            // Status -1 means the font provider package could not be found.
            return new LoadResult(-1);
        }

        // 1 — шрифтов нет, -2/-3 — ошибка провайдера, отрицательный код шрифта сводится к -3
        int statusCode = familyResult.getStatusCode();
        int errorResult;
        if (statusCode != 0) {
            errorResult = statusCode == 1 ? -2 : -3;
        } else {
            FontsContractCompat.FontInfo[] subItems = familyResult.getFonts();
            if (subItems == null || subItems.length == 0) {
                // A null or empty font list yields 1.
                errorResult = 1;
            } else {
                errorResult = 0;
                for (FontsContractCompat.FontInfo subItem : subItems) {
                    int code = subItem.getResultCode();
                    if (code != 0) {
                        // The first font with a nonzero code decides the result. A code of 2
                        // passes through as 2, while any negative code, such as -5, becomes -3.
                        errorResult = code < 0 ? -3 : code;
                        break;
                    }
                }
            }
        }
        if (errorResult != 0) return new LoadResult(errorResult);

        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, familyResult.getFonts(), style);
        if (typeface != null) {
            typefaceCache.put(cacheKey, typeface);
            return new LoadResult(typeface);
        }
        // -3 here means the fonts were fetched but no Typeface could be built. Failures are not
        // cached, so a later call fetches again.
        return new LoadResult(-3);
    }

    /**
     * In loadTypeface, status 0 always comes with a non-null typeface, and every other status
     * comes with a null typeface.
     */
    public static final class LoadResult {
        public final Typeface typeface;
        public final int status;

        @SuppressLint("WrongConstant")
        public LoadResult(Typeface typeface) {
            this.typeface = typeface;
            this.status = 0;
        }

        public LoadResult(int status) {
            this.typeface = null;
            this.status = status;
        }
    }
}
