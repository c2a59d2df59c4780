/*
 * Android drop handlers that request permissions for the dragged content and hand its ClipData to
 * the view's receive-content path with source 3, which is ContentInfoCompat.SOURCE_DRAG_AND_DROP.
 * The text variant first moves the cursor to the drop point.
 */
package unnamed;
import androidx.core.view.ContentInfoCompat;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.ViewCompat;

public final class DragDropHelper {
    public static boolean handleTextDrop(DragEvent event, TextView view, Activity activity) {
        activity.requestDragAndDropPermissions(event);
        int offset = view.getOffsetForPosition(event.getX(), event.getY());
        // The batch edit groups the selection change and the inserted content, and the finally
        // block closes it even if receiving throws.
        view.beginBatchEdit();
        try {
            // getText must return a Spannable, or this cast throws.
            Selection.setSelection((Spannable) view.getText(), offset);
            ClipData clip = event.getClipData();
            ViewCompat.performReceiveContent(view, new ContentInfoCompat.Builder(clip, 3).build());
        } finally {
            view.endBatchEdit();
        }
        return true;
    }

    public static boolean handleDrop(DragEvent event, View view, Activity activity) {
        activity.requestDragAndDropPermissions(event);
        ClipData clip = event.getClipData();
        ViewCompat.performReceiveContent(view, new ContentInfoCompat.Builder(clip, 3).build());
        return true;
    }
}
