package unnamed;

import com.hihonor.sceneservice.core.domain.entity.AutoPushInfo;

import java.util.List;

/**
 * Store of the auto-push messages fetched from the cloud (AutoPushRepository over the auto_push
 * table), as AutoPushHelper resolves it.
 */
public interface AutoPushInfoStore {
    boolean clear();

    boolean delete(String pushId);

    AutoPushInfo query(String pushId);

    boolean save(List<AutoPushInfo> infoBos);

    List<AutoPushInfo> getAll();
}
