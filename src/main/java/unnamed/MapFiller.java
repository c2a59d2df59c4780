/*
 * Fills a LinkedHashMap of report fields, where kind decides what payload holds and which entries
 * are written.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFiller implements ResultConsumer {
    public final int kind;
    public final Object payload;

    public MapFiller(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // unnamed.ResultConsumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // Kind 0: payload is the response text, stored under resp next to a fixed errMsg.
            case 0:
                String resp = (String) this.payload;
                Map it = (LinkedHashMap) obj;
                KotlinIntrinsics.checkNotNullValue(it, "it");
                it.put("errMsg", "weather info windDirectionDes error");
                it.put("resp", resp);
                return;
            // Any kind other than 0 treats payload as a Throwable and records the request as
            // failed, with result "false".
            default:
                Throwable error = (Throwable) this.payload;
                Map params = (LinkedHashMap) obj;
                KotlinIntrinsics.checkParameterIsNotNull(error, "$e");
                KotlinIntrinsics.checkNotNullValue(params, "it");
                params.put("result", "false");
                params.put("reason", "request exception");
                String message = error.getMessage();
                // An exception without a message still yields an errMsg: a NullPointerException
                // with no message gives "NullPointerException".
                if (message == null) {
                    message = error.getClass().getSimpleName();
                }
                params.put("errMsg", message);
                return;
        }
    }
}
