/*
 * Keeps a concurrent set of Consumer observers and calls each one on notifyObservers. It fires
 * onFirstObserver when the set grows to one and onLastObserver when it becomes empty. Modes other
 * than 1 leave the set null.
 */
package unnamed;

import java.util.Iterator;
import java.util.function.Consumer;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ObserverRegistry {
	public CopyOnWriteArraySet observers;

	// Only mode 1 creates the observer set.
	public ObserverRegistry(int mode) {
		if (mode != 1)
			return;
		observers = new CopyOnWriteArraySet();
	}

	public void addObserver(Consumer observer) {
		// A duplicate add changes nothing and fires no hook.
		if (observers.add(observer))
			if (observers.size() == 1)
				onFirstObserver();
	}

	public final void notifyObservers(Object obj) {
		Iterator iter = observers.iterator();

		while (iter.hasNext()) {
			((Consumer) iter.next()).accept(obj);
		}
	}

	public abstract void onFirstObserver();

	public abstract void onLastObserver();

	public final void removeObserver(Consumer observer) {
		if (observers.remove(observer))
			if (observers.size() == 0)
				onLastObserver();
	}
}
