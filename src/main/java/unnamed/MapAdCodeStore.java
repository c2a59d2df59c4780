/*
 * Declares storage operations over MapAdCodeInfoBo records: membership and count queries, key and
 * name lookups, a query by three codes, and bulk save and delete over raw lists.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.MapAdCodeInfoBo;

import java.util.List;

public interface MapAdCodeStore {
    boolean containsAll(List<MapAdCodeInfoBo> list);

    int getCount();

    String getAdCodeByKey(String key);

    String getAdCodeName(String adCode);

    int getExpiredCount();

    int getUpdateCount();

    List<MapAdCodeInfoBo> queryAdCodes(String adCode, String cityCode, String districtCode);

    void deleteAdCodes(List list);

    void saveAdCodes(List list);
}
