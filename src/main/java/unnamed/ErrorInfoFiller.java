/*
 * Callback that fills a map passed to accept with error details: the stored package name under
 * "pkg" and the stored throwable's message under "errMsg".
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ErrorInfoFiller implements ResultConsumer {
    public final String packageName;
    public final Throwable throwable;

    public ErrorInfoFiller(String packageName, Throwable throwable) {
        this.packageName = packageName;
        this.throwable = throwable;
    }

    @Override
    public final void accept(Object obj) {
        String packageName = this.packageName;
        Throwable exception = this.throwable;
        // The argument is cast to LinkedHashMap, so any other map type fails with
        // ClassCastException.
        LinkedHashMap linkedHashMap = (LinkedHashMap) obj;
        KotlinIntrinsics.checkParameterIsNotNull(packageName, "$packageName");
        KotlinIntrinsics.checkParameterIsNotNull(exception, "$throwable");
        KotlinIntrinsics.checkNotNullValue(linkedHashMap, "it");
        ((Map) linkedHashMap).put("pkg", packageName);
        // A throwable without a message is recorded as an empty string rather than null.
        String message = exception.getMessage();
        ((Map) linkedHashMap).put("errMsg", message != null ? message : "");
    }
}
