/*
 * Callback that receives a list of strings as a result.
 */
package unnamed;

import java.util.List;

public interface StringListCallback {
    void onResult(List<String> list);
}
