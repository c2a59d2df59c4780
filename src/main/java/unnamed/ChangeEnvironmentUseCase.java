package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;

/**
 * MagicHome switched its server environment: re-check it and, when it changed, re-route to the new
 * servers and sync the scenes again (SceneAccessController.checkServerEnvironmentChange).
 */
public final class ChangeEnvironmentUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        if (bundle == null) {
            SceneLog.logWarn("ChangeEnvironmentUseCase", "execute: param is null.");
            return SceneResponseEnum.build(SceneResponseEnum.BadRequest);
        }
        SceneLog.logInfo("ChangeEnvironmentUseCase", "execute: environmentType = " + bundle.getInt("environmentType", -1));
        // The stored environment code is dropped so that the check asks MagicHome again.
        SceneSettingsFacade.instance.setCode(-1);
        boolean changed = SceneAccessController.INSTANCE.checkServerEnvironmentChange(AppInfo.getContext());
        SceneLog.logInfo("ChangeEnvironmentUseCase", "execute: changed = " + changed);
        return SceneResponseEnum.build(SceneResponseEnum.OK);
    }
}
