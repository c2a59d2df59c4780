/*
 * Retrofit service for the scene management backend. Each method maps to one endpoint and returns
 * an unexecuted Call that the caller must execute or enqueue. Every method takes a header map
 * whose entries are added to that call next to the fixed @Headers. The fixed headers pair an
 * isEncrypt flag with a content type: application/encrypted for isEncrypt:true and
 * application/json for isEncrypt:false. To Retrofit these flags are ordinary request headers.
 * Every path starts with a slash, so Retrofit resolves it against the base URL's host and drops
 * any path the base URL carries.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.push.CleanSceneData;
import com.hihonor.sceneservice.core.infrastructure.entity.req.BatchUploadExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.BatchUploadOfflineExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteV2Req;
import com.hihonor.sceneservice.core.infrastructure.entity.req.QuerySceneIdsReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.QuerySessionTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.QueryWeatherReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.RefreshAccessTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.SceneTriggerInfoReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.StopExecuteReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.SyncSceneInfoReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadLocalScheduleOfflineExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadPushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetHolidayRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetPublicKeyRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetWeatherInfoRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.QueryCloudSceneRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.QuerySceneIdsRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.QuerySessionTokenRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.RefreshAccessTokenRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneTriggerInfoRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SyncSceneInfoRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.UploadPushTokenRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SceneCloudApi {
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/scene/clean/uploadVersion")
    Call<BaseRsp> uploadCleanVersion(@HeaderMap Map<String, String> map);

    /**
     * The CleanSceneData object is converted into the request body, and the reply is parsed as the
     * generic BaseRsp.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/scene/clean/callback")
    Call<BaseRsp> cleanCallback(@HeaderMap Map<String, String> map, @Body CleanSceneData cleanSceneData);

    /**
     * The body is a loose HashMap, so its keys and value types are not checked at compile time and
     * must match what the server expects.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/scene/listIds")
    Call<QueryCloudSceneRsp> listSceneIds(@HeaderMap Map<String, String> map,
            @Body HashMap<String, Object> hashMap);

    /**
     * Uses a v1 path, like getAccessToken, stopExecute and the GET execute call, while the other
     * calls use v2.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v1/honor/refreshAT")
    Call<RefreshAccessTokenRsp> refreshAccessToken(@HeaderMap Map<String, String> map,
            @Body RefreshAccessTokenReq refreshAccessTokenReq);

    /**
     * One of four calls marked isEncrypt:false with a JSON content type. It is the only one of the
     * four that sends a body.
     */
    @Headers({ "isEncrypt:false", "Content-Type: application/json;charset=UTF-8" })
    @POST("/scene/mgmt/v2/weather/query")
    Call<GetWeatherInfoRsp> weatherQuery(@HeaderMap Map<String, String> map,
            @Body QueryWeatherReq queryWeatherReq);

    @Headers({ "isEncrypt:false", "isGetKeyInterface:true", "Content-Type: application/json;charset=UTF-8" })
    @POST("/scene/mgmt/v2/key/agreement")
    Call<GetPublicKeyRsp> getPublicKey(@HeaderMap Map<String, String> map);

    /**
     * Each endpoint here pairs its own request and response types. This one sends SyncSceneInfoReq
     * and parses SyncSceneInfoRsp.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/query-by-sceneids")
    Call<SyncSceneInfoRsp> querySceneInfoByIds(@HeaderMap Map<String, String> map,
            @Body SyncSceneInfoReq syncSceneInfoReq);

    /**
     * A GET carries no body, so yearMonth goes into the query string, URL-encoded by Retrofit. A
     * null yearMonth omits the parameter.
     */
    @GET("/scene/mgmt/holiday/month")
    @Headers({ "isEncrypt:false", "Content-Type: application/json;charset=UTF-8" })
    Call<GetHolidayRsp> getHolidayByMonth(@HeaderMap Map<String, String> map,
            @Query("yearMonth") String yearMonth);

    /**
     * An encrypted POST whose body is a QuerySceneIdsReq. The reply is parsed as QuerySceneIdsRsp.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/query-all-terminal")
    Call<QuerySceneIdsRsp> querySceneIdsReq(@HeaderMap Map<String, String> map,
            @Body QuerySceneIdsReq querySceneIdsReq);

    /**
     * An encrypted POST of an UploadPushTokenReq. Its reply type is UploadPushTokenRsp rather than
     * BaseRsp.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/push_token")
    Call<UploadPushTokenRsp> uploadPushToken(@HeaderMap Map<String, String> map,
            @Body UploadPushTokenReq uploadPushTokenReq);

    /**
     * This call and the two batch upload calls below share BaseRsp as the reply type. Each uses
     * its own path and request type.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/upload-exec-result")
    Call<BaseRsp> uploadExecResult(@HeaderMap Map<String, String> map,
            @Body UploadExecuteResultReq uploadExecuteResultReq);

    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/batch-upload-exec-result")
    Call<BaseRsp> uploadBatchExecResult(@HeaderMap Map<String, String> map,
            @Body BatchUploadExecuteResultReq batchUploadExecuteResultReq);

    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/batch-upload-exec-result-full")
    Call<BaseRsp> uploadBatchOfflineExecResult(@HeaderMap Map<String, String> map,
            @Body BatchUploadOfflineExecuteResultReq batchUploadOfflineExecuteResultReq);

    /**
     * An encrypted v2 POST. executeScene below reaches a v1 path by GET, and both parse
     * SceneTriggerInfoRsp.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/scene/execute")
    Call<SceneTriggerInfoRsp> manualExecute(@HeaderMap Map<String, String> map,
            @Body ManualExecuteV2Req manualExecuteV2Req);

    /**
     * flag is written into the query as its decimal string. sceneId is URL-encoded, and a null
     * sceneId drops that parameter.
     */
    @GET("/scene/mgmt/v1/scene/execute")
    @Headers({ "isEncrypt:false", "Content-Type: application/json;charset=UTF-8" })
    Call<SceneTriggerInfoRsp> executeScene(@HeaderMap Map<String, String> map,
            @Query("sceneId") String sceneId, @Query("flag") int flag);

    /**
     * sceneTrigger, stopExecute and both execute calls all parse the reply as SceneTriggerInfoRsp.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/scene/trigger")
    Call<SceneTriggerInfoRsp> sceneTrigger(@HeaderMap Map<String, String> map,
            @Body SceneTriggerInfoReq sceneTriggerInfoReq);

    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v1/scene/stopExecute")
    Call<SceneTriggerInfoRsp> stopExecute(@HeaderMap Map<String, String> map,
            @Body StopExecuteReq stopExecuteReq);

    /**
     * An encrypted POST under the same v1 prefix as refreshAccessToken.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v1/honor/getAccessToken")
    Call<QuerySessionTokenRsp> querySessionToken(@HeaderMap Map<String, String> map,
            @Body QuerySessionTokenReq querySessionTokenReq);

    /**
     * The body is the whole List, converted as one collection payload in a single request rather
     * than one request per item.
     */
    @Headers({ "isEncrypt:true", "Content-Type: application/encrypted;charset=UTF-8" })
    @POST("/scene/mgmt/v2/scene-log/upload")
    Call<BaseRsp> uploadSceneLog(@HeaderMap Map<String, String> map,
            @Body List<UploadLocalScheduleOfflineExecuteResultReq> list);
}
