/*
 * Serializable holder whose value is set only by the constructor; the no-argument form leaves it
 * null.
 */
package unnamed;

import java.io.Serializable;

public class ValueHolder2<T> extends ValueHolderBase implements Serializable {
	private T mValue;
	public static final long serialVersionUID = 1L;

	public final T getValue() {
		return mValue;
	}

	public ValueHolder2() {
		super();
	}

	public ValueHolder2(T aValue) {
		super();
		mValue = aValue;
	}
}
