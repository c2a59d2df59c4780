/*
 * Retrofit interface for three cloud queries, each a JSON POST that takes caller-built headers
 * plus a map body and returns a Call the caller must execute or enqueue.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushResp;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.CloudConfigResp;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.ReQueryRsResp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CloudApi {

    /**
     * Fetches app configuration; the body map carries only string values.
     */
    @POST("/honorhome/mos/v1/appConfig/queryByCode")
    @Headers({"Content-Type:application/json"})
    Call<CloudConfigResp> queryAppConfig(@HeaderMap Map<String, String> map, @Body HashMap<String, String> hashMap);

    /**
     * Push query; its body values may be any object the converter can serialize.
     */
    @POST("/honorhome/mos/v1/push/query")
    @Headers({"Content-Type:application/json"})
    Call<AutoPushResp> queryPushes(@HeaderMap Map<String, String> map, @Body HashMap<String, Object> hashMap);

    /**
     * User configuration query, built the same way as the push query.
     */
    @POST("/honorhome/mos/v1/userConfig/query")
    @Headers({"Content-Type:application/json"})
    Call<ReQueryRsResp> queryUserConfig(@HeaderMap Map<String, String> map, @Body HashMap<String, Object> hashMap);
}
