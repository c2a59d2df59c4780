/*
 * Keeps a process-wide client for an ICloudAccount binder service: getInstance lazily creates the
 * single instance, and onBinderReady turns each delivered binder into the service field, using a
 * local object or a proxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 云账号客户端管理者
 *
 */
public final class CloudAccountClientManager extends BaseAidlClientManager {
    /**
     * volatile together with the class lock keeps the published instance visible across threads.
     */
    public static volatile CloudAccountClientManager instance;

    public ICloudAccount service;

    public CloudAccountClientManager(Context context) {
        super(context);
    }

    public static CloudAccountClientManager getInstance(Context context) {
        // A null context returns null without creating anything; after the first creation the
        // passed context is ignored.
        if (context == null) {
            return null;
        }

        synchronized (CloudAccountClientManager.class) {
            if (instance == null) {
                SecurityUtils.logIfEnabled("BaseAIDLClientManager", "AIDLClientManager init", true);
                instance = new CloudAccountClientManager(context);
            }
            return instance;
        }
    }

    @Override
    public final void onBinderReady(IBinder binder) {
        int flag = ICloudAccount.Stub.initFlag;
        ICloudAccount cloudAccount;
        // A null binder clears service back to null.
        if (binder == null) {
            cloudAccount = null;
        } else {
            // 同进程时直接使用本地实现，否则创建代理
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.cloudservice.ICloudAccount");
            cloudAccount = localInterface != null && localInterface instanceof ICloudAccount
                    ? (ICloudAccount) localInterface : new ICloudAccount.Stub.Proxy(binder);
        }
        service = cloudAccount;
    }
}
