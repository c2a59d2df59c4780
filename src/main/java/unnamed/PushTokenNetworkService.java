/*
 * Sends push tokens to the backend through three requests: a plain upload keyed by a cached device
 * id, and device-cloud report and remove requests keyed by client identities built from the UDID
 * and OAID. Each network method resolves the Application from Koin's global context through a
 * synchronized lazy and gets header info from the AccountRepo for that Application. It then runs a
 * blocking call and reports success as a boolean. Failures, including thrown exceptions, are
 * logged and returned as false, and a successful device-cloud upload also stores the OAID in
 * encrypted preferences.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.req.ClientIdentity;
import com.hihonor.sceneservice.core.infrastructure.entity.req.DeviceCloudRemovePushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.DeviceCloudReportPushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadPushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;
import com.hihonor.sceneservice.core.infrastructure.net.call.DeviceCloudRemovePushTokenCall;
import com.hihonor.sceneservice.core.infrastructure.net.call.DeviceCloudUploadPushTokenCall;
import com.hihonor.sceneservice.core.infrastructure.net.call.UploadPushTokenCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PushTokenNetworkService implements PushService, KoinComponent {
    /**
     * A new lazy is built on each call, so the Koin lookup runs on every getOaid invocation
     * instead of being cached across calls.
     */
    public String getOaid() {
        Lazy app = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new OaidAppResolver(this));
        return AttestationHelper.INSTANCE.getOaid((Application) app.getValue());
    }

    public boolean removePushTokenFromDeviceCloud() {
        // Creating the lazy resolves nothing; the lookup happens at the first getValue inside the
        // try, so a missing Application ends as false. Later getValue calls return that same
        // instance.
        Lazy app = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RemoveTokenAppResolver(this));
        boolean succeed = false;
        try {

            AttestationHelper attestationHelper = AttestationHelper.INSTANCE;
            List<String> attestations = attestationHelper.getAttestations();

            // Empty attestations alone are only logged; the request still goes ahead when the
            // account is logged in.
            if (attestations == null || ((List) attestations).isEmpty()) {
                SceneLog.logInfo("PushNetworkService", "removePushTokenFromDeviceCloud: attestations empty!");
            }
            AccountRepoCompanion factory = AccountRepo.accountRepoFactory;

            // Stops only when both conditions hold: not logged in and no attestations. A logged-in
            // user with none still sends, passing the null or empty attestations along.
            if (!((AccountRepo) factory.getInstance((Application) app.getValue())).hasLogin() && (attestations == null || ((List) attestations).isEmpty())) {
                SceneLog.logInfo("PushNetworkService", "removePushTokenFromDeviceCloud: has not login and attestations empty!");
                return false;
            }

            String udid = attestationHelper.getUdid();
            String oaid = attestationHelper.getOaid((Application) app.getValue());

            List clientIdentitiesArr = new ArrayList<ClientIdentity>();
            // Identity type 0 carries the UDID and type 1 the OAID. Each is added only when
            // nonempty, so the list holds zero, one or two entries, in that order.
            if (udid.length() > 0) {
                clientIdentitiesArr.add(new ClientIdentity(udid, 0));
            }

            if (!(oaid == null || oaid.length() == 0)) {
                clientIdentitiesArr.add(new ClientIdentity(oaid, 1));
            }

            // With neither identifier available there is nothing to identify the device by, so no
            // request is made.
            if (clientIdentitiesArr.isEmpty()) {
                SceneLog.logInfo("PushNetworkService", "removePushTokenFromDeviceCloud: clientIdentitiesArr empty!");
                return false;
            }

            HashMap headers = ((AccountRepo) factory.getInstance((Application) app.getValue())).getHeaderInfoMap();
            // execute returns the response object directly, so the calling thread waits for the
            // network round trip.
            BaseRsp response = (new DeviceCloudRemovePushTokenCall((Application) app.getValue(), headers,
                    new DeviceCloudRemovePushTokenReq(clientIdentitiesArr,
                            3,
                            attestations))).execute();

            SceneLog.logVerbose("PushNetworkService",
                    (new StringBuilder())
                            .append("removePushTokenFromDeviceCloud: response = ")
                            .append(response).toString());
            boolean result = response.isSucceed();
            SceneLog.logDebug("PushNetworkService",
                    (new StringBuilder())
                            .append("removePushTokenFromDeviceCloud: result = ")
                            .append(result).toString());

            succeed = response.isSucceed();
        } catch (Throwable throwable) {
            // Catching Throwable turns any exception or error in the lookup, request building or
            // execution into a false return.
            CryptoProviderUtil.logError("removePushTokenFromDeviceCloud: throwable = ", throwable, "PushNetworkService");
        }

        return succeed;
    }

    /**
     * Uploads the token together with the device id, whatever the login state or attestations, and
     * returns whether the server reported success.
     */
    public boolean uploadPushToken(String pushToken) {
        KotlinIntrinsics.checkParameterIsNotNull(pushToken, "pushToken");
        String deviceId = AttestationHelper.deviceId;
        // the device id is cached; fetch it once when it is still empty
        if (deviceId.length() == 0) {
            // The provider's result is written back to the static cache even when empty. An empty
            // id is then fetched again on the next call, while this upload still goes out with the
            // empty id.
            AttestationHelper.deviceId = DeviceIdProvider.getUdid();
            if (AttestationHelper.deviceId.length() == 0) {
                SceneLog.logWarn("DeviceInfo", "getDeviceId: deviceId is empty");
            }
            deviceId = AttestationHelper.deviceId;
        }
        UploadPushTokenReq uploadPushTokenReq = new UploadPushTokenReq(pushToken, deviceId);
        SceneLog.logVerbose("PushNetworkService", ("uploadPushToken: uploadPushTokenReq = " + uploadPushTokenReq));
        boolean result;
        try {
            // The Application is resolved inside the try, so a Koin failure is logged and reported
            // as false, the same as a network error.
            Application application = (Application) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new UploadTokenAppResolver(this)).getValue();
            KotlinIntrinsics.checkParameterIsNotNull(application, "context");

            HashMap headers = AccountRepo.accountRepoFactory.getInstance(application).getHeaderInfoMap();
            BaseRsp response = (new UploadPushTokenCall(application, headers, uploadPushTokenReq)).execute();
            SceneLog.logVerbose("PushNetworkService", ("uploadPushToken: response = " + response));
            SceneLog.logDebug("PushNetworkService", ("uploadPushToken: result = " + response.isSucceed()));
            result = response.isSucceed();
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("uploadPushToken: throwable = ", throwable, "PushNetworkService");
            result = false;
        }
        return result;
    }

    /**
     * Uses the same login and attestation gating and the same identity building as
     * removePushTokenFromDeviceCloud, but sends the push token in a report request.
     */
    public boolean uploadPushTokenToDeviceCloud(String pushToken) {
        boolean result = false;
        Lazy app;
        KotlinIntrinsics.checkParameterIsNotNull(pushToken, "pushToken");

        try {

            app = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DeviceCloudUploadAppResolver(this));

            AttestationHelper attestationHelper = AttestationHelper.INSTANCE;
            List<String> attestations = attestationHelper.getAttestations();
            if (attestations == null || ((List) attestations).isEmpty()) {
                SceneLog.logInfo("PushNetworkService", "uploadPushTokenToDeviceCloud: attestations empty!");
            }

            AccountRepoCompanion factory = AccountRepo.accountRepoFactory;

            if (!((AccountRepo) factory.getInstance((Application) app.getValue())).hasLogin() && (attestations == null || ((List) attestations).isEmpty())) {
                SceneLog.logInfo("PushNetworkService", "uploadPushTokenToDeviceCloud: has not login and attestations empty!");
                return false;
            }

            String udid = attestationHelper.getUdid();
            String oaid = attestationHelper.getOaid((Application) app.getValue());

            List clientIdentitiesArr = new ArrayList<ClientIdentity>();
            if (udid.length() > 0) {
                clientIdentitiesArr.add(new ClientIdentity(udid, 0));
            }

            if (!(oaid == null || oaid.length() == 0)) {
                clientIdentitiesArr.add(new ClientIdentity(oaid, 1));
            }

            if (clientIdentitiesArr.isEmpty()) {
                SceneLog.logInfo("PushNetworkService", "uploadPushTokenToDeviceCloud: clientIdentitiesArr empty!");
                return false;
            }

            HashMap headers = ((AccountRepo) factory.getInstance((Application) app.getValue())).getHeaderInfoMap();
            BaseRsp response = ((new DeviceCloudUploadPushTokenCall((Application) app.getValue(), headers, new DeviceCloudReportPushTokenReq(clientIdentitiesArr,
                    3,
                    pushToken,
                    attestations))).execute());

            SceneLog.logVerbose("PushNetworkService",
                    ("uploadPushTokenToDeviceCloud: response = " + response));
            SceneLog.logDebug("PushNetworkService",
                    ("uploadPushTokenToDeviceCloud: result = " + response.isSucceed()));
            // Only a successful report with a nonempty OAID overwrites the stored value; a failed
            // call leaves the earlier stored OAID in place.
            if (response.isSucceed() && !android.text.TextUtils.isEmpty(oaid)) {
                EncryptedSpUtil.INSTANCE.putString("key_last_oaid_to_device_cloud", oaid);
            }
            result =  response.isSucceed();
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("uploadPushTokenToDeviceCloud: throwable = ", throwable, "PushNetworkService");
        }


        return result;
    }

    /**
     * Always returns the global Koin. Because this class is not a KoinScopeComponent, the
     * resolvers use that instance's root scope.
     */
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
