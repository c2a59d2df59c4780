package unnamed;

import com.hihonor.sceneservice.core.mediacache.MediaCacheInfo;

import java.util.List;

/**
 * Room DAO of the `media_cache` table in SceneNormalDatabase; MediaCacheDaoImpl implements it.
 */
public interface MediaCacheDao {
    List<MediaCacheInfo> getAll();

    long insert(MediaCacheInfo mediaCacheInfo);

    int delete(String actionId);

    MediaCacheInfo query(String actionId);
}
