package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.ZMWeatherAdCodeInfoPo;

import java.util.List;

/**
 * 天气AdCode存储接口
 */
public interface WeatherAdCodeStore {

    /**
     * 批量保存AdCode
     */
    void saveAdCodes(List<ZMWeatherAdCodeInfoPo> adCodeList);

    /**
     * 通过AdCode查询
     */
    String findAdCode(String adCode);

    /**
     * 获取数据总数
     */
    int getCount();
}
