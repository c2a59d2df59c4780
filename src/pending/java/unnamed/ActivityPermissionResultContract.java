/*
 * Turns the result of a multiple-permission request into a map from permission name to whether it
 * was granted. A missing intent, a non-OK result code or a missing array gives an empty map.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityPermissionResultContract extends SdkCommonUtil {
    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; a cancelled or failed request yields an empty map.
        if (resultCode != -1 || intent == null) {
            return EmptyMap.INSTANCE;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return EmptyMap.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int i : intArrayExtra) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other code, such as -1 for denied, maps
            // to false.
            arrayList.add(Boolean.valueOf(i == 0));
        }
        // Null permission names are dropped before pairing, while the grant list keeps every
        // entry.
        List permissions = ArrayExtensions.filterNotNull(stringArrayExtra);
        Iterator permissionIterator = permissions.iterator();
        Iterator grantIterator = arrayList.iterator();
        // Capacity is the smaller of the two sizes, matching the number of pairs the loop below
        // can make.
        ArrayList pairs = new ArrayList(Math.min(CollectionSizes.collectionSizeOrDefault(permissions), CollectionSizes.collectionSizeOrDefault(arrayList)));
        // Pair each permission with its grant result
        while (permissionIterator.hasNext() && grantIterator.hasNext()) {
            Object permission = permissionIterator.next();
            Object granted = grantIterator.next();
            pairs.add(new Pair(permission, granted));
        }
        return MapConversions.toMap(pairs);
    }
}
