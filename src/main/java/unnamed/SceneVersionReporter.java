/*
 * Builds an ordered header map of three package version codes, a device id and the account header
 * entries, logs the versions, and sends the map through an upload call whose response it returns.
 */
package unnamed;

import android.content.Context;

import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;
import com.hihonor.sceneservice.core.infrastructure.net.call.UploadVersionRstCall;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class SceneVersionReporter {
  public static final BaseRsp uploadVersionInfo(Context context) {
    HashMap<String, String> headerInfoMap =
        AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap();
    // A LinkedHashMap keeps the headers in the order they are put.
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    // Version codes are sent as decimal strings via String.valueOf.
    String magicHomeVersion = String.valueOf(PackageVersions.getVersionCode("com.hihonor.magichome", context));
    String sceneServiceVersion = String.valueOf(PackageVersions.getVersionCode("com.hihonor.sceneservice", context));
    String awarenessVersion = String.valueOf(PackageVersions.getVersionCode("com.hihonor.awareness", context));
    linkedHashMap.put("x-app-version-code", magicHomeVersion);
    linkedHashMap.put("x-sceneservice-version-num", sceneServiceVersion);
    linkedHashMap.put("x-awareness-version-num", awarenessVersion);
    SceneLog.logInfo("SceneNetworkDataSource", "magicHomeVersion = " + magicHomeVersion + ", sceneServiceVersion = " + sceneServiceVersion + ", awarenessVersion = " + awarenessVersion);
    // The device id is cached and only read again while it is still empty.
    CharSequence deviceId = AttestationHelper.INSTANCE.getUdid();
    linkedHashMap.put("executeId", deviceId);
    // Account headers go in last, so any key they share with the entries above overwrites them.
    linkedHashMap.putAll(headerInfoMap);
    return new UploadVersionRstCall(context, linkedHashMap, new Object()).execute();
  }
}
