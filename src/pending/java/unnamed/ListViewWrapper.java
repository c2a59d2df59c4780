/*
 * Passes a ListView to TargetViewHelper and also keeps it typed as a ListView.
 */
package unnamed;

import android.widget.ListView;

public final class ListViewWrapper extends TargetViewHelper {
    public final ListView listView;

    public ListViewWrapper(ListView listView2) {
        super(listView2);
        this.listView = listView2;
    }
}
