/*
 * Describes a battery remind fence that is offered only when the com.hihonor.awareness package is
 * at least a fixed version and the parent check also passes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Set;

public final class BatteryRemindFence extends AwarenessSupportChecker {
    @Override
    public final boolean isSupport() {
        Context context = getApplication();
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        long longVersionCode = 0;
        try {
            longVersionCode = context.getPackageManager().getPackageInfo("com.hihonor.awareness", PackageManager.GET_META_DATA).getLongVersionCode();
        } catch (Throwable th) {
            // the version code stays 0 when the package cannot be read
        }
        // For example, version code 701013113 returns false, while 701013114 goes on to
        // super.isSupport().
        if (longVersionCode < 701013114L) {
            return false;
        }
        return super.isSupport();
    }

    @Override
    public final String getFenceType() {
        return "BatteryRemindFence";
    }

    @Override
    public final Bundle createFenceBundle() {
        // Parameters of a remind action of type greater_than with level 100.
        Bundle bundle = new Bundle();
        bundle.putString("action", "remind");
        bundle.putString("type", "greater_than");
        bundle.putInt("level", 100);
        return bundle;
    }

    @Override
    public final String getCheckerName() {
        return "IsSupportBatteryValueTrigger";
    }

    @Override
    public final Set<String> getRequiredActions() {
        return NetworkUtils.asSet(new String[]{"BelowSpecifiedValue", "OverSpecifiedValue", "BatteryFullCharge"});
    }
}
