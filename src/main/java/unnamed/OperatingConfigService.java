package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.OperatingConfigData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The operating cloud config: the configs of the asked codes (configCodeList) for this app version.
 */
public interface OperatingConfigService {
    @POST("operating/config/v1/query")
    Observable<ResponseEntity<OperatingConfigData>> getOperatingConfig(@Body HashMap<String, Object> params);
}
