/*
 * Applies a change in the user's privacy consent. With no change info it does nothing; when
 * consent is granted it brings the service up; when consent is withdrawn it removes its data and
 * account state. The enable path turns analytics on, initialises the account controller, runs
 * app-start work, rechecks the server environment, initialises scenes and syncs auto push. It then
 * launches app initialisation and the enable action. The disable path turns analytics off, zeroes
 * the stored timestamps, removes the push token, clears each store fetched from Koin, wipes the
 * stored account identity and launches the disable coroutine. If the change was set manually, it
 * ends by killing the app's processes.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.get

internal class PrivacyChangeCoroutine(
    private val privacyChangeInfo: PrivacyRepo.PrivacyChangeInfo?,
    private val controller: PrivacyAccessController,
) {

	suspend operator fun invoke() {
		val privacyChangeInfo = this.privacyChangeInfo
		if (privacyChangeInfo != null) {
			val isAgreed = privacyChangeInfo.agreed
			SceneLog.logInfo("PrivacyAccessController", "update: privacy state change, $isAgreed")
			if (isAgreed) {
				HiAnalyticsUtils.privacyEnabled = true
				@Suppress("UNCHECKED_CAST")
				val executeUseCase = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ContextProvider2(controller) as () -> Context)
				AccountAccessController.FACTORY.getInstance(executeUseCase.value).init(true)
				AppStartUseCase().apply(executeUseCase.value)
				PreferenceStore.putBoolean("key_sync_scene_state", false)
				SceneAccessController.checkServerEnvironmentChange(executeUseCase.value)
				// The boolean returned by initScenes is logged and decides whether the environment
				// flags below are saved.
				val sync = SceneInitManager.INSTANCE.initScenes("privacy_enable")
				SceneLog.logWarn("PrivacyAccessController", "execute: sync result = $sync")
				// A failing auto push sync is only logged, so the environment check and the
				// launches after it still run.
				try {
					AutoPushHelper.INSTANCE.syncAutoPush(true)
					SceneLog.logInfo("PrivacyAccessController", "onLoginIn: syncAutoPush result")
				} catch (e: Throwable) {
					SceneLog.logError("PrivacyAccessController", "onLoginIn: syncAutoPush throwable = $e")
				}
				// The beta flag and the environment code are saved only when the scene sync
				// succeeded and the environment changed. If either check is false, the values
				// saved earlier stay.
				if (sync && MagicHomeHelper.isEnvironmentChanged(executeUseCase.value)) {
					val magicHomeHelper = MagicHomeHelper
					magicHomeHelper.saveBetaFlag(magicHomeHelper.isBetaVersion(executeUseCase.value))
					magicHomeHelper.saveEnvironmentType(SceneSettingsFacade.instance.getCode())
				}
				launch { controller.runAppInit() }
				@Suppress("UNCHECKED_CAST")
				launch(PrivacyAccessOnEnableAction(controller, executeUseCase, null) as suspend CoroutineScope.() -> Unit)
				return
			}
			// manualSet decides, at the end of this path, whether the app's processes are killed.
			val isKillAppRequested = privacyChangeInfo.manualSet
			HiAnalyticsUtils.privacyEnabled = false
			val context: Context = controller.context
			SceneLog.logWarn("PrivacyAccessController", "release:")
			PreferenceStore.putBoolean("key_sync_scene_state", false)
			SceneInitManager.INSTANCE.reset()
			ProcessController.setProcessActive(false, "disable")
			// The version-update, push-token-upload and auto-push sync timestamps are all zeroed,
			// so no time recorded before the withdrawal survives it.
			PreferenceStore.putLong("last_version_update_time", 0L)
			PreferenceStore.putLong("last_updated_version_code", 0L)
			PreferenceStore.putLong("last_push_token_upload_time", 0L)
			PreferenceStore.putLong("last_push_token_upload_device_cloud_time", 0L)
			PreferenceStore.putLong("LAST_SYNC_AUTO_PUSH_TIME", 0L)
			val serviceStateManager = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<ContextBridge>() }
			serviceStateManager.value.deletePushToken(context)
			serviceStateManager.value.clearPushToken(context, false)
			SceneLog.logInfo("PrivacyAccessController", "clearDatabase: ")
			// Each store is resolved from Koin and cleared at once. Each lazy wrapper is read only
			// once, so it works the same as a direct get.
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<SceneRepository3>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<KeyValueStore>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<ActionExeRepository>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<ActionStore>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<AutoPushInfoStore>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<SceneEventStore>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<TtsCacheStore>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<TtsMessageStore>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<EntryStore>() }.value.clear()
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<FenceRegisterStore>() }.value.clear()
			PreferenceStore.putBoolean("key_sync_scene_state", false)
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { controller.get<DelayActionDao>() }.value.clearAll()
			SceneSettingsFacade.instance.setCode(-1)
			val accountController = AccountAccessController.FACTORY.getInstance(controller.context)
			accountController.initialized = false
			accountController.currentUid = ""
			// The account uid is blanked in both the encrypted and the plain preference stores, so
			// neither copy keeps it.
			EncryptedSpUtil.INSTANCE.putString("account_uid_key", "")
			PreferenceStore.putString("account_uid_key", "")
			val accountRepo = accountController.accountRepo
			// Locking the repository makes the field resets, the save and the flag changes a
			// single step for any other code that synchronises on the same object. It ends with
			// initialized false and released true.
			synchronized(accountRepo) {
				SceneLog.logInfo("AccountRepo", "clear user info")
				accountRepo.localInfo.uid = ""
				accountRepo.localInfo.accessToken = ""
				accountRepo.localInfo.sessionToken = ""
				accountRepo.localInfo.refreshAccessTokenTime = 0L
				accountRepo.saveLocalInfo(accountRepo.localInfo)
				accountRepo.initialized = false
				accountRepo.released = true
			}
			// Removing the controller as observer stops it from receiving further changes from
			// this account repository.
			accountController.accountRepo.removeObserver(accountController)
			launch(DisableAccessCoroutine(controller, null) as suspend CoroutineScope.() -> Unit)
			if (isKillAppRequested) {
				Log.i("PrivacyAccessController", "exit scene service")
				// Terminate every other process of the app first, then this one
				for (runningApp in (controller.context.getSystemService("activity") as ActivityManager).runningAppProcesses) {
					if (runningApp.pid != Process.myPid()) {
						Process.killProcess(runningApp.pid)
					}
				}
				Process.killProcess(Process.myPid())
				System.exit(0)
			}
		}
	}
}
