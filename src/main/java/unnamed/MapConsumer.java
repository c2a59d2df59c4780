/*
 * Writes one of three fixed sets of entries into the LinkedHashMap it is given, chosen by kind: 0
 * adds type and source, 1 adds type and scene_id, and any other kind adds an error description
 * built from a Throwable. The argument must be a LinkedHashMap or the cast throws.
 */
package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapConsumer implements ResultConsumer {
  public final int kind;
  public final String name;
  public final Serializable value;

  @Override
  public final void accept(Object obj) {
    switch (kind) {
      case 0: {
        String type = name;
        String source = (String) value;
        Map map = (LinkedHashMap) obj;
        map.put("type", type);
        map.put("source", source);
        return;
      }
      case 1: {
        String type = name;
        String sceneId = (String) value;
        Map map = (LinkedHashMap) obj;
        map.put("type", type);
        // A null scene id falls back to the type name.
        map.put("scene_id", sceneId != null ? sceneId : type);
        return;
      }
      default: {
        Throwable error = (Throwable) value;
        String filePath = name;
        Map map = (LinkedHashMap) obj;
        map.put("errMsg", error.getClass().getSimpleName());
        String message = error.getMessage();
        map.put("detail", message == null ? "" : message);
        map.put("filePath", filePath);
        map.put("source", "MediaPlayerImpl.playSound");
        return;
      }
    }
  }

  public MapConsumer(Throwable error, String filePath) {
    this.kind = 2;
    this.value = error;
    this.name = filePath;
  }

  /**
   * Only kinds 0 and 1 fit here, since every other kind casts value to Throwable.
   */
  public MapConsumer(String name, String value, int kind) {
    this.kind = kind;
    this.name = name;
    this.value = value;
  }
}
