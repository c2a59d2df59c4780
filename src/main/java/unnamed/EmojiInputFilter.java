/*
 * Runs text entering a TextView through EmojiCompat as an input filter. When the emoji library
 * reports a ready state, inserted text is processed on the spot. Otherwise a callback is
 * registered so the view's whole text can be processed once loading completes. The callback holds
 * the view and the filter only weakly. It reprocesses text only if this same filter is still among
 * the view's filters and the view is attached, and it keeps the selection.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    /**
     * Created on first need and reused for every later registration.
     */
    public ViewRefreshCallback emojiCallback;
    public final TextView view;

    public EmojiInputFilter(TextView textView) {
        this.view = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextView textView = this.view;
        // Layout preview passes text through untouched.
        if (textView.isInEditMode()) {
            return source;
        }
        int loadState = EmojiCompat.get().getLoadState();
        // State 1 processes now. States 0 and 3 fall through to registering the callback, and any
        // other state leaves the text as it is.
        if (loadState != 0) {
            if (loadState != 1) {
                if (loadState != 3) {
                    return source;
                }
            } else if (!((dend == 0 && dstart == 0 && dest.length() == 0 && source == textView.getText()) ^ true) || source == null) {
                return source;
            } else {
                // Only the inserted range is processed; for example, source "abcd" with start 1
                // and end 3 gives "bc".
                if (start != 0 || end != source.length()) {
                    source = source.subSequence(start, end);
                }
                return EmojiCompat.get().process(source, 0, source.length());
            }
        }
        EmojiCompat emojiCompat = EmojiCompat.get();
        if (this.emojiCallback == null) {
            this.emojiCallback = new ViewRefreshCallback(textView, this);
        }
        emojiCompat.registerInitCallback(this.emojiCallback);
        return source;
    }

    public static final class ViewRefreshCallback extends EmojiCompat.InitCallback {
        public final WeakReference filterRef;
        public final WeakReference viewRef;

        public ViewRefreshCallback(TextView textView, EmojiInputFilter emojiInputFilter) {
            this.viewRef = new WeakReference(textView);
            this.filterRef = new WeakReference(emojiInputFilter);
        }

        @Override
        public final void onInitialized() {
            TextView textView = (TextView) this.viewRef.get();
            InputFilter inputFilter = (InputFilter) this.filterRef.get();
            boolean filterInstalled = false;
            if (inputFilter != null && textView != null) {
                InputFilter[] filters = textView.getFilters();
                if (filters != null) {
                    for (int index = 0; index < filters.length; index++) {
                        if (filters[index] == inputFilter) {
                            filterInstalled = true;
                            break;
                        }
                    }
                }
            }
            // Because of the short-circuit, a null view is never touched when the installed check
            // failed.
            if (!filterInstalled || !textView.isAttachedToWindow()) {
                return;
            }
            CharSequence processed = EmojiCompat.get().process(textView.getText());
            // Selection bounds are taken from the processed text before it is set, then restored
            // onto that same text.
            int selectionStart = Selection.getSelectionStart(processed);
            int selectionEnd = Selection.getSelectionEnd(processed);
            textView.setText(processed);
            if (processed instanceof Spannable) {
                Spannable spannable = (Spannable) processed;
                // When only one bound is valid, a cursor is placed there; when both are negative,
                // no selection is set.
                if (selectionStart < 0 || selectionEnd < 0) {
                    if (selectionStart >= 0) {
                        Selection.setSelection(spannable, selectionStart);
                    } else if (selectionEnd >= 0) {
                        Selection.setSelection(spannable, selectionEnd);
                    }
                } else {
                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                }
            }
        }
    }
}
