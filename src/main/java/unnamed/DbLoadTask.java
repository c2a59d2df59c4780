package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

/**
 * Loads a typeface as a Callable, so it can run on an executor and return its result through a
 * future.
 */
public final class DbLoadTask implements Callable {
    public final int mode;
    public final String path;
    public final FontRequest settings;
    public final Context context;

    public DbLoadTask(String path, Context context, FontRequest settings, int mode) {
        this.path = path;
        this.context = context;
        this.settings = settings;
        this.mode = mode;
    }

    @Override
    public final Object call() throws Exception {
        TypefaceLoader.LoadResult result;
        try {
            // Catching Throwable covers Errors as well, so call never throws because of loading;
            // the caller always gets a LoadResult.
            result = TypefaceLoader.loadTypeface(this.path, this.context, this.settings, this.mode);
        } catch (Throwable e) {
            // any failure while loading is reported as result code -3
            result = new TypefaceLoader.LoadResult(-3);
        }
        return result;
    }
}
