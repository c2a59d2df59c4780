/*
 * Fills a report map with the fixed type, a blank flag and the package name, reading
 * topPackage.value anew on each call.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportFiller implements ResultConsumer {
    public final String type;
    public final ValueHolder3 topPackage;

    public ReportFiller(String type, ValueHolder3 topPackage) {
        this.type = type;
        this.topPackage = topPackage;
    }

    @Override
    public final void accept(Object value) {
        String type = this.type;
        ValueHolder3 topPackage = this.topPackage;
        // The value must be a LinkedHashMap, or the cast fails before the null check.
        Map map = (LinkedHashMap) value;

        KotlinIntrinsics.checkParameterIsNotNull(type, "$type");
        KotlinIntrinsics.checkParameterIsNotNull(topPackage, "$topPackageName");
        KotlinIntrinsics.checkNotNullValue(map, "it");
        map.put("type", type);
        // state holds the text true when the package value is blank, else false.
        map.put("state", String.valueOf(TextUtils3.isBlank((CharSequence) topPackage.value)));
        String packageName = (String) topPackage.value;
        map.put("pkg", packageName == null ? "" : packageName);
    }
}
