/*
 * Process-wide slot for an Android Context; volatile, so every thread sees the latest write.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder
{
    public static volatile Context appContext;
}
