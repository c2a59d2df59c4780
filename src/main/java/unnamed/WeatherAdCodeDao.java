package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.HFWeatherAdCodeInfoPo;

import java.util.List;

/**
 * Room DAO of the `hfAdCode` table (city code -> weather ad code) in SceneNormalDatabase.
 */
public interface WeatherAdCodeDao {
    void saveAdCodes(List<HFWeatherAdCodeInfoPo> adCodeList);

    String findAdCode(String citycode);

    int getCount();
}
