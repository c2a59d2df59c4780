/*
 * Data-access contract for FenceRegisterPo rows that can insert one, delete one, clear all, and
 * count or list the rows sharing a name.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.FenceRegisterPo;

import java.util.List;

public interface FenceRegisterDao {
    int deleteFence(FenceRegisterPo fence);

    int clear();

    long insertFence(FenceRegisterPo fenceRegisterPo);

    int countFencesByName(String name);

    List<FenceRegisterPo> queryFencesByName(String name);
}
