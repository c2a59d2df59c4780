/*
 * A Runnable that does one of two things, chosen by the index given at construction. Index 0 fires
 * the callback held by a SupportDatabaseHolder target. Any other index runs the pending work of a
 * SpeechWithDetectRecognizerWrapper target.
 */
package unnamed;

import com.hihonor.intelligent.voicekit.SpeechWithDetectRecognizerWrapper;

import java.util.Collections;

public final class TaskRunner implements Runnable {
    public final int index;
    public final Object target;

    public TaskRunner(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                // The target must be of the class that matches the index, or the cast throws
                // ClassCastException.
                LocalDatabase.SqliteCallback sqliteCallback = ((SupportDatabaseHolder) this.target).callback;
                Collections.emptyList();
                sqliteCallback.onTriggered();
                return;
            default:
                // Every index other than 0 ends up in this branch.
                SpeechWithDetectRecognizerWrapper.runPending((SpeechWithDetectRecognizerWrapper) this.target);
                return;
        }
    }
}
