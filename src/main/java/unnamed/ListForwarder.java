/*
 * Stateless singleton callback that passes each received list of strings to
 * PermissionRequestHandler.requestPermissions.
 */
package unnamed;

import java.util.List;

public final class ListForwarder implements StringListCallback {
  public static final ListForwarder INSTANCE = new ListForwarder();

  @Override
  public final void onResult(List<String> list) {
    PermissionRequestHandler.requestPermissions(list);
  }
}
