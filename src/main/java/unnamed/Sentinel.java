/*
 * Holds one shared lock object, created once when the class loads.
 */
package unnamed;

public abstract class Sentinel {
	public static final Object lock;

	static {
		lock = new Object();
	}
}
