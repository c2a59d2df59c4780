/*
 * Analytics data record that carries the SDK version string under the sdk_version key.
 */
package unnamed;

import com.hihonor.framework.common.hianalytics.HianalyticsBaseData;

public final class SdkVersionData extends HianalyticsBaseData {
    public SdkVersionData() {
        put("sdk_version", "5.0.2.302");
    }
}
