/*
 * A storage contract for StatInfo records. It offers insert, replace, and two queries, each
 * bounded by a pair of string keys. Every operation may throw any Exception.
 */
package unnamed;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.List;

public interface StatInfoStore {

    void insertStatInfos(List<StatInfo> list) throws Exception;

    List<StatInfo> queryStatInfos(String startPerDay, String endPerDay) throws Exception;

    void replaceStatInfos(List<StatInfo> st) throws Exception;

    List<StatInfo> queryStatInfosByRange(String startTime, String endTime) throws Exception;

}
