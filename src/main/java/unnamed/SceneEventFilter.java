package unnamed;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.core.domain.entity.EventData;

import java.util.List;

public interface SceneEventFilter {
    boolean  isAllowed(EventData eventData);

    boolean  isEndEvent(EventData eventData);

    boolean  isStartEvent(EventData eventData);

    boolean  matchEvent(EventData eventData, JsonObject jsonObject, boolean flag);

    boolean  matchesAnyTag(List<String> list);

    final class DefaultImpls {
        /**
         * Delegates with a new empty JsonObject and flag false where the mask marks them as
         * omitted; handler is not read.
         */
        public static boolean matchEvent(SceneEventFilter sceneEventFilter, EventData eventData, JsonObject jsonObject, boolean flag, int mask, Object handler) {
            if ((mask & 2) != 0) {
                jsonObject = new JsonObject();
            }
            if ((mask & 4) != 0) {
                flag = false;
            }
            return sceneEventFilter.matchEvent(eventData, jsonObject, flag);
        }
    }
}
