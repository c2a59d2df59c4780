package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * TextWatcher for EditText's to use for enabling EmojiCompat on a target EditText
 * <p>
 * <pre><code>
 * EditText editText = (EditText) findViewById(R.id.mEditText);
 * editText.addTextChangedListener(new EmojiTextWatcher(editText));
 * </code></pre>
 */
public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public final boolean forceEmojiCheck;
    public EmojiTextWatcher.EditTextInitCallback initCallback;
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        // Fixed to false, so processing also requires EmojiCompat.isConfigured().
        this.forceEmojiCheck = false;
        this.enabled = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skipped in the layout editor preview.
        if (editText.isInEditMode()) {
            return;
        }

        // only handle added text, and only while enabled and EmojiCompat is usable
        if (enabled && (forceEmojiCheck || EmojiCompat.isConfigured()) && before <= count && s instanceof Spannable) {
            final int action = EmojiCompat.get().getLoadState();
            // 1 is the loaded state; only the changed range start to start+count is processed.
            if (action == 1) {
                // update EditText's Editable
                final Spannable spannable = (Spannable) s;
                EmojiCompat.get().process(spannable, start, start + count);
                return;
            } else if (action != 0 && action != 3) {
                // neither loading nor waiting to load, so nothing to do
                return;
            }

            // reprocess the text once EmojiCompat has finished loading
            final EmojiCompat emojiCompat = EmojiCompat.get();

            // Created lazily and reused, so repeated edits during loading register the same
            // instance.
            if (initCallback == null) {
                initCallback = new EmojiTextWatcher.EditTextInitCallback(editText);
            }
            emojiCompat.registerInitCallback(initCallback);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }


    public static final class EditTextInitCallback extends EmojiCompat.InitCallback {
        /**
         * A weak reference lets a pending callback avoid keeping the EditText alive. If the view
         * is collected, get() returns null and reprocessing does nothing.
         */
        public final WeakReference<EditText> editTextRef;

        public EditTextInitCallback(final EditText editText) {
            super();
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            // Passes 1, the loaded state, because onInitialized means loading succeeded.
            EmojiTextWatcher.reprocessEditText(editTextRef.get(), 1);
        }
    }

    public static void reprocessEditText(EditText editText, int action) {
        // Only reprocesses a loaded, live EditText that is attached to a window.
        if (action != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        final EmojiCompat emojiCompat = EmojiCompat.get();
        final Editable editable = editText.getEditableText();

        // keep track of the SelectionStart - EmojiCompat will clobber it during processing
        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);

        // Processes the whole Editable, not just a range, since edits made during loading were
        // skipped.
        emojiCompat.process(editable);

        if (selectionStart >= 0 && selectionEnd >= 0) {
            // set the Selection back on the new Editable
            Selection.setSelection((Spannable) editable, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            // Only one end is valid, so a collapsed caret is placed there.
            Selection.setSelection((Spannable) editable, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection((Spannable) editable, selectionEnd);
        }
    }
}
