/*
 * Contract for saving AMapAdCodeInfoPo lists, querying them by level, parent id and licence, and
 * counting them.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.AMapAdCodeInfoPo;

import java.util.List;

public interface AdCodeRepository {

    void saveAdCodes(List<AMapAdCodeInfoPo> provinces);

    List<AMapAdCodeInfoPo> queryAdCodes(String level, String parentId, String licence);

    int getCount();
}
