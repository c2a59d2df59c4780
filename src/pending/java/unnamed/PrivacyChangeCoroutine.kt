package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo

internal class PrivacyChangeCoroutine(
    private val privacyChangeInfo: PrivacyRepo.PrivacyChangeInfo?,
    private val controller: PrivacyAccessController,
) {

	/**
	 * A null change info does nothing.
	 */
	suspend operator fun invoke() {
		val privacyChangeInfo = this.privacyChangeInfo
		if (privacyChangeInfo != null) {
			val isAgreed = privacyChangeInfo.agreed
			SceneLog.logInfo("PrivacyAccessController", "update: privacy state change, $isAgreed")
			if (isAgreed) {
				// Enabled before the init steps below run.
				HiAnalyticsUtils.privacyEnabled = true
				// One shared instance for every step, including the one handed to
				// PrivacyAccessOnEnableAction.
				val executeUseCase = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ContextProvider2(controller))
				AccountAccessController.FACTORY.create(executeUseCase.value).init(true)
				AppStartUseCase().execute(executeUseCase.value)
				PreferenceStore.putBoolean("key_sync_scene_state", false)
				SceneAccessController.instance.checkServerEnvironmentChange(executeUseCase.value)
				val sync = SceneInitManager.initScenes("privacy_enable")
				SceneLog.logWarn("PrivacyAccessController", "execute: sync result = $sync")
				// A syncAutoPush failure is only logged, so the environment check and the launches
				// below still run.
				try {
					AutoPushHelper.syncAutoPush(true)
					SceneLog.logInfo("PrivacyAccessController", "onLoginIn: syncAutoPush result")
				} catch (e: Throwable) {
					SceneLog.logError("PrivacyAccessController", "onLoginIn: syncAutoPush throwable = $e")
				}
				// The beta flag and environment type are only saved when initScenes succeeded and
				// the environment changed.
				if (sync && MagicHomeHelper.isEnvironmentChanged(executeUseCase.value)) {
					val magicHomeHelper = MagicHomeHelper
					magicHomeHelper.saveBetaFlag(magicHomeHelper.isBetaVersion(executeUseCase.value))
					magicHomeHelper.saveEnvironmentType(SceneSettingsFacade.getInstance().getCode())
				}
				CoroutineUtils.launch(PrivacyInitContinuation(controller))
				CoroutineUtils.launch(PrivacyAccessOnEnableAction(controller, executeUseCase))
				return
			}
			// manualSet decides whether the process is terminated once the data is cleared.
			val isKillAppRequested = privacyChangeInfo.manualSet
			HiAnalyticsUtils.privacyEnabled = false
			val context: Context = controller.context
			SceneLog.logWarn("PrivacyAccessController", "release:")
			// The sync flag is cleared both before and after the repositories are wiped.
			PreferenceStore.putBoolean("key_sync_scene_state", false)
			SceneSyncManager.reset()
			ComponentStateHelper.setComponentEnabled(false, "disable")
			// Stored times and version codes are reset to 0.
			PreferenceStore.putLong("last_version_update_time", 0L)
			PreferenceStore.putLong("last_updated_version_code", 0L)
			PreferenceStore.putLong("last_push_token_upload_time", 0L)
			PreferenceStore.putLong("last_push_token_upload_device_cloud_time", 0L)
			PreferenceStore.putLong("LAST_SYNC_AUTO_PUSH_TIME", 0L)
			val serviceStateManager = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<ServiceStateManager>() }
			serviceStateManager.value.reset(context)
			serviceStateManager.value.setEnabled(context, false)
			SceneLog.logInfo("PrivacyAccessController", "clearDatabase: ")
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<SceneRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<TriggerRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<ActionRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<ConditionRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<CardRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<EventRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<RecordRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<MessageRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<ConfigRepo>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<HistoryRepo>() }.value.clear()
			PreferenceStore.putBoolean("key_sync_scene_state", false)
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<CacheRepo>() }.value.clearAll()
			// -1 replaces the stored settings code.
			SceneSettingsFacade.getInstance().setCode(-1)
			val accountController = AccountAccessController.FACTORY.create(controller.context)
			accountController.isLogin = false
			accountController.uid = ""
			// The uid is cleared in both stores, so neither keeps the old account.
			SecureStorage.putString("account_uid_key", "")
			PreferenceStore.putString("account_uid_key", "")
			val accountRepo = accountController.accountRepo
			// Fields and login flags change under the repo's lock, so code locking the same repo
			// never sees a half-cleared user.
			synchronized(accountRepo) {
				SceneLog.logInfo("AccountRepo", "clear user info")
				accountRepo.userInfo.uid = ""
				accountRepo.userInfo.accessToken = ""
				accountRepo.userInfo.sessionToken = ""
				accountRepo.userInfo.refreshAccessTokenTime = 0L
				accountRepo.saveUserInfo(accountRepo.userInfo)
				accountRepo.isLogin = false
				accountRepo.isLogout = true
			}
			accountController.accountRepo.removeObserver(accountController)
			// Launched before any termination below, so it may not finish when isKillAppRequested
			// is true.
			CoroutineUtils.launch(PrivacyAccessOnDisableAction(controller))
			if (isKillAppRequested) {
				Log.i("PrivacyAccessController", "exit scene service")
				// Terminate every other process of the app first, then this one
				for (runningApp in (controller.context.getSystemService("activity") as ActivityManager).runningAppProcesses) {
					if (runningApp.pid != Process.myPid()) {
						Process.killProcess(runningApp.pid)
					}
				}
				Process.killProcess(Process.myPid())
				// Reached only if killProcess on this process returns.
				System.exit(0)
			}
		}
	}
}
