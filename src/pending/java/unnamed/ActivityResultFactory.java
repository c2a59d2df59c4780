/*
 * Implements B1 by wrapping a result code and its Intent in an ActivityResult.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultFactory extends to {
    @Override
    public final Object B1(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
