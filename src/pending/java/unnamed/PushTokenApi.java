package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.req.DeviceCloudRemovePushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.DeviceCloudReportPushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.DeviceCloudBaseRsp;

import java.util.Map;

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
    @pl1("/device/notify/v1/push/token/unloginReport")
    rj<DeviceCloudBaseRsp> reportPushToken(@gj0 Map<String, String> headers,
                                                     @ng DeviceCloudReportPushTokenReq body);

    /**
     * 清除pushToken到云侧
     *
     * @param headers 请求头
     * @param body    请求消息
     * @return 请求调用
     */
    @pl1("/device/notify/v1/push/token/unloginRemove")
    rj<DeviceCloudBaseRsp> removePushToken(@gj0 Map<String, String> headers,
                                                     @ng DeviceCloudRemovePushTokenReq body);

}
