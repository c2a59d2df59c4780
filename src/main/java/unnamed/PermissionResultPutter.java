/*
 * Consumer that, given a LinkedHashMap, records one permission request's outcome in it as two
 * string entries, taken from the permission and result arrays at the stored index.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionResultPutter implements ResultConsumer {
    public final String[] permissions;
    public final int index;
    public final int[] grantResults;

    public PermissionResultPutter(String[] permissions, int index, int[] grantResults) {
        this.permissions = permissions;
        this.index = index;
        this.grantResults = grantResults;
    }

    @Override
    public final void accept(Object obj) {
        String[] permissions = this.permissions;
        int index = this.index;
        int[] grantResults = this.grantResults;
        // The argument must be a LinkedHashMap, and index must be valid in both arrays.
        Map map = (LinkedHashMap) obj;
        KotlinIntrinsics.checkParameterIsNotNull(permissions, "$permissions");
        KotlinIntrinsics.checkParameterIsNotNull(grantResults, "$grantResults");
        KotlinIntrinsics.checkNotNullValue(map, "");
        map.put("permissionName", permissions[index]);
        // With permissions {"A","B"}, index 1 and grantResults {0,-1}, the map gets permissionName
        // "B" and granted "false". Only a result of 0 yields "true", and repeated calls overwrite
        // both keys.
        map.put("granted", String.valueOf(grantResults[index] == 0));
    }
}
