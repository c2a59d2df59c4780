package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.req.DeviceCloudRemovePushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.DeviceCloudReportPushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.DeviceCloudBaseRsp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * pushToken接口
 *
 */
public interface PushTokenApi {

    /**
     * 上报pushToken到云侧
     *
     * @param headers 请求头
     * @param body    请求消息
     * @return 请求调用
     */
    @POST("/device/notify/v1/push/token/unloginReport")
    Call<DeviceCloudBaseRsp> reportPushToken(@HeaderMap Map<String, String> headers,
                                                     @Body DeviceCloudReportPushTokenReq body);

    /**
     * 清除pushToken到云侧
     *
     * @param headers 请求头
     * @param body    请求消息
     * @return 请求调用
     */
    @POST("/device/notify/v1/push/token/unloginRemove")
    Call<DeviceCloudBaseRsp> removePushToken(@HeaderMap Map<String, String> headers,
                                                     @Body DeviceCloudRemovePushTokenReq body);

}
