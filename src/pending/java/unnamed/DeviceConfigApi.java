package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import java.util.HashMap;

/**
 * Batch query of device configuration, sent as a POST to this relative path with the map as the
 * request payload.
 */
public interface DeviceConfigApi {
    @PostRequest("device/mgmt/v1/config/batch-query")
    ResultStream<ResponseEntity<DeviceConfigEntryData>> batchQueryConfig(@RequestPayload HashMap<String, Object> params);
}
