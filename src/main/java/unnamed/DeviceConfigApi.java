/*
 * Declares a Retrofit POST endpoint that sends a parameter map as the JSON body and emits the
 * wrapped batch configuration response as an RxJava Observable.
 */
package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceConfigApi {
    @POST("device/mgmt/v1/config/batch-query")
    Observable<ResponseEntity<DeviceConfigEntryData>> batchQueryConfig(@Body HashMap<String, Object> params);
}
