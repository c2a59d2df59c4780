/*
 * Attaches a suppressed exception to a cause. It calls Throwable.addSuppressed directly when the
 * detected Android SDK level is 19 or above or is unknown, and otherwise defers to the Kotlin
 * platform base implementation. The nested SdkVersion reads Build.VERSION.SDK_INT once by
 * reflection when the class is initialised.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class SuppressingExceptionHandler extends kotlin.internal.PlatformImplementations
{
    @Override
    public final void addSuppressed(final Throwable cause, final Throwable exception)
    {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        final Integer sdkInt = SdkVersion.SDK_INT;
        // Unknown SDK version is treated as supporting suppressed exceptions
        if (sdkInt == null || sdkInt >= 19)
        {
            cause.addSuppressed(exception);
        }
        else
        {
            super.addSuppressed(cause, exception);
        }
    }
    
    public static final class SdkVersion
    {
        public static final Integer SDK_INT;
        
        static
        {
            Integer value;
            try
            {
                // Reflection lets this code run where android.os.Build is absent. A failed lookup,
                // a non-Integer value, or a value of 0 or less all leave SDK_INT null.
                final Object sdkInt = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (sdkInt instanceof Integer)
                {
                    value = (Integer)sdkInt;
                }
                else
                {
                    value = null;
                }
            }
            catch (Throwable e)
            {
                value = null;
            }
            Integer sdk_INT;
            if (value != null && value > 0)
            {
                sdk_INT = value;
            }
            else
            {
                sdk_INT = null;
            }
            SDK_INT = sdk_INT;
        }
    }
}
