/*
 * Attaches emoji handling to an EditText: the constructor rejects a null view, then the helper
 * registers a text watcher on it and installs a single shared editable factory that is created
 * lazily under a lock.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextEmojiWrapper {
    public final EmojiTextHelper helper;

    public EditTextEmojiWrapper(EditText editText) {
        // Checked before the helper is built, so no listener is ever added to a null view.
        ArgChecks.checkNotNull(editText, "editText cannot be null");
        this.helper = new EmojiTextHelper(editText);
    }

    public static class HelperBase {
    }

    public static final class EmojiTextHelper extends HelperBase {
        public final EditText editText;
        public final EmojiTextWatcher textWatcher;

        public EmojiTextHelper(EditText editText) {
            this.editText = editText;
            this.textWatcher = new EmojiTextWatcher(editText);
            editText.addTextChangedListener(this.textWatcher);
            // Lazily create the shared factory, double-checked under its lock
            if (EmojiEditableFactory.instance == null) {
                Object object = EmojiEditableFactory.lock;
                synchronized (object) {
                    if (EmojiEditableFactory.instance == null) {
                        EmojiEditableFactory.instance = new EmojiEditableFactory();
                    }
                }
            }
            // Every helper installs the same static instance, so all wrapped EditText views share
            // one factory.
            editText.setEditableFactory(EmojiEditableFactory.instance);
        }
    }
}
