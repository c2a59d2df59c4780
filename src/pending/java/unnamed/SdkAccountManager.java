/*
 * Manages a process-wide account manager. getInstance builds it once, initializing SecurityUtils
 * before running init. init brings stored encryption data up to the current version before
 * anything else uses the manager. addAccount validates an account, saves it to the local file
 * store at once, then queues a background write task on the shared dispatcher and returns true
 * without waiting.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.UseCase;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.usecase.WriteHnAccountUseCase;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public final class SdkAccountManager {

    private static final String VERSION_KEY = "encryptversion";

    private static final int VERSION_NUMBER = 3;

    private static final String TAG = "SDKAccountManager";

    public static SdkAccountManager instance;

    /**
     * 初始化account的流程处理
     *
     * @param context 上下文
     */
    public static synchronized SdkAccountManager getInstance(Context context) {
        // Both steps run under the class lock, so concurrent first calls construct and initialize
        // only one instance.
        if (instance == null) {
            SecurityUtils.initialize(context);
            instance = new SdkAccountManager();
            instance.init(context);
        }
        return instance;
    }

    /**
     * init SdkAccountManager: runs the encryption upgraders when the stored
     * encrypt version is older than the current one
     *
     * @param context context
     */
    public final void init(Context context) {
        SecurityUtils.logIfEnabled(TAG, "init SDKAccountManager", true);
        ArrayList upgraders = VersionUpdateHelper.upgraders;
        synchronized (VersionUpdateHelper.class) {
            String storedVersion = AccountPreferences.getEncryptVersion(context);
            // An empty, missing or unparsable stored version stays -1, so every upgrader runs from
            // the oldest state. For example, a stored "2" passes 2 to each upgrader, while "3"
            // skips them all.
            int version = -1;
            if (!TextUtils.isEmpty(storedVersion)) {
                try {
                    version = Integer.parseInt(storedVersion);
                } catch (Exception e) {
                    SecurityUtils.logError("VersionUpdateHelper", "parse encryptversion error:");
                }
            }
            if (version < VERSION_NUMBER) {
                for (EncryptVersionUpgrader upgrader : (ArrayList<EncryptVersionUpgrader>) VersionUpdateHelper.upgraders) {
                    upgrader.upgrade(context, version);
                }
            }
            // The current version is written back and cached even when no upgrade ran, so later
            // runs read 3 and skip the upgraders.
            AccountPreferences.putString(context, VERSION_KEY,
                    AccountPreferences.encryptVersion = String.valueOf(VERSION_NUMBER));
        }
    }

    /**
     * 账号新增接口  将HnAccount新增到账号文件里面
     *
     * @param context   context
     * @param hnAccount HnAccount对象
     */
    public final boolean addAccount(Context context, HonorAccount hnAccount) {
        if (!AccountValidator.isValid(hnAccount)) {
            SecurityUtils.logIfEnabled(TAG, "the account is invalid , cannot be added into file", true);
            return false;
        }
        // 保存Account信息到本地文件
        AccountFileStore accountRepository = AccountFileStore.getInstance(context);
        accountRepository.save(hnAccount);

        ArrayList<HonorAccount> arrayList = new ArrayList<>();
        arrayList.add(hnAccount);

        LinkedBlockingQueue queue = TaskDispatcher.queue;
        TaskDispatcher dispatcher;
        // The dispatcher is created lazily under its class lock, so concurrent callers share one
        // instance.
        synchronized (TaskDispatcher.class) {
            if (TaskDispatcher.instance == null) {
                TaskDispatcher.instance = new TaskDispatcher();
            }
            dispatcher = TaskDispatcher.instance;
        }
        UseCase useCase = new WriteHnAccountUseCase(context, arrayList);
        useCase.a = new WriteHnAccountUseCase.RequestValues(hnAccount.k());
        WriteHnAccountTask task = new WriteHnAccountTask(useCase);
        // Execution is asynchronous. The returned true means the account was saved and the write
        // task queued, not that the task finished.
        dispatcher.executor.execute(task);
        return true;
    }
}
