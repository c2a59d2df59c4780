/*
 * Adds emoji support to a TextView by managing an input filter and a wrapped transformation method
 * on that view. The outer helper holds an EmojiHelperApi, which checks on each call whether the
 * emoji library is configured and, if so, forwards to a HelperInternal that edits the view.
 * HelperInternal keeps the enabled flag: when it is true it appends its own EmojiInputFilter and
 * wraps the current transformation method, and when it is false it strips emoji filters and
 * unwraps the method.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.Objects;

public final class EmojiTextViewHelper {
    /**
     * The EmojiHelperApi created in the constructor, which routes every call.
     */
    public final EmojiHelperBase delegate;

    public EmojiTextViewHelper(TextView view) {
        Checks.checkNotNull(view, "textView cannot be null");
        this.delegate = new EmojiHelperApi(view);
    }

    /**
     * Every method here throws NullPointerException, so only the overriding subclasses can be
     * used.
     */
    public static class EmojiHelperBase {

        public boolean isEnabled() {
            throw null;
        }

        public void updateTransformationMethod(boolean z) {
            throw null;
        }

        public void setEnabled(boolean z) {
            throw null;
        }

        public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
            throw null;
        }

        public InputFilter[] processFilters(InputFilter[] filterArr) {
            throw null;
        }
    }

    public static final class EmojiHelperApi extends EmojiHelperBase {
        public final HelperInternal internal;

        public EmojiHelperApi(TextView view) {
            this.internal = new HelperInternal(view);
        }

        // emoji handling is skipped while the emoji library is not configured
        public final boolean isDisabled() {
            return !androidx.emoji2.text.b.c();
        }

        @Override
        public final boolean isEnabled() {
            return this.internal.enabled;
        }

        @Override
        public final void setEnabled(boolean z) {
            // Before the library is configured, only the flag is recorded and the view is left
            // alone.
            if (isDisabled()) {
                this.internal.enabled = z;
            } else {
                this.internal.setEnabled(z);
            }
        }

        @Override
        public final InputFilter[] processFilters(InputFilter[] filterArr) {
            if (isDisabled()) {
                return filterArr;
            }
            return this.internal.processFilters(filterArr);
        }

        @Override
        public final TransformationMethod wrapTransformationMethod(TransformationMethod method) {
            if (isDisabled()) {
                return method;
            }
            return this.internal.wrapTransformationMethod(method);
        }

        @Override
        public final void updateTransformationMethod(boolean z) {
            if (!isDisabled()) {
                HelperInternal helperInternal = this.internal;
                Objects.requireNonNull(helperInternal);
                // A false argument leaves the current transformation method unchanged.
                if (z) {
                    helperInternal.textView.setTransformationMethod(helperInternal.wrapTransformationMethod(helperInternal.textView.getTransformationMethod()));
                }
            }
        }
    }

    /**
     * Edits the TextView directly; enabled starts as true.
     */
    public static final class HelperInternal extends EmojiHelperBase {
        public boolean enabled;
        public final EmojiInputFilter emojiInputFilter;
        public final TextView textView;

        public HelperInternal(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiInputFilter = new EmojiInputFilter(textView);
        }

        private InputFilter[] addEmojiInputFilterIfMissing(InputFilter[] inputFilterArr) {
            // The check uses identity, so only this helper's own filter instance counts as
            // present; for example, [A, B] becomes [A, B, emojiInputFilter].
            for (InputFilter inputFilter : inputFilterArr) {
                if (inputFilter == this.emojiInputFilter) {
                    return inputFilterArr;
                }
            }
            int length = inputFilterArr.length;
            // The new array is one longer, with the emoji filter placed last.
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length + 1)];
            System.arraycopy(inputFilterArr, 0, inputFilterArr2, 0, length);
            inputFilterArr2[length] = this.emojiInputFilter;
            return inputFilterArr2;
        }

        /**
         * Unlike the add path, this removes every EmojiInputFilter by type, including instances
         * from other helpers.
         */
        private InputFilter[] removeEmojiInputFilterIfPresent(InputFilter[] inputFilterArr) {
            SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < inputFilterArr.length; i++) {
                if (inputFilterArr[i] instanceof EmojiInputFilter) {
                    // Records the index of each emoji filter, so the copy below can skip it.
                    sparseArray.put(i, inputFilterArr[i]);
                }
            }
            if (sparseArray.size() == 0) {
                return inputFilterArr;
            }
            int length = inputFilterArr.length;
            // Example: [A, E, B] with E at index 1 gives an array of length 2 containing [A, B],
            // with order kept.
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length - sparseArray.size())];
            int i2 = 0;
            for (int i3 = 0; i3 < length; i3++) {
                if (sparseArray.indexOfKey(i3) < 0) {
                    inputFilterArr2[i2] = inputFilterArr[i3];
                    i2++;
                }
            }
            return inputFilterArr2;
        }

        @Override
        public final boolean isEnabled() {
            return this.enabled;
        }

        @Override
        public final void setEnabled(boolean z) {
            this.enabled = z;
            // Both the transformation method and the filters are read back from the view and
            // rewritten, so the view follows the new flag at once.
            this.textView.setTransformationMethod(wrapTransformationMethod(this.textView.getTransformationMethod()));
            this.textView.setFilters(processFilters(this.textView.getFilters()));
        }

        @Override
        public final InputFilter[] processFilters(InputFilter[] inputFilterArr) {
            return this.enabled ? addEmojiInputFilterIfMissing(inputFilterArr) : removeEmojiInputFilterIfPresent(inputFilterArr);
        }

        @Override
        public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (this.enabled) {
                // Already wrapped methods are not wrapped again, and password transformations are
                // left as they are.
                if (transformationMethod instanceof WrappedTransformationMethod) {
                    return transformationMethod;
                }
                if (transformationMethod instanceof PasswordTransformationMethod) {
                    return transformationMethod;
                }
                return new WrappedTransformationMethod(transformationMethod);
            } else if (transformationMethod instanceof WrappedTransformationMethod) {
                // When disabled, a wrapped method is replaced by the method it wraps.
                return ((WrappedTransformationMethod) transformationMethod).original;
            } else {
                return transformationMethod;
            }
        }

        @Override
        public final void updateTransformationMethod(boolean z) {
            // Only a true argument rewrites the view's transformation method.
            if (z) {
                this.textView.setTransformationMethod(wrapTransformationMethod(this.textView.getTransformationMethod()));
            }
        }
    }
}
