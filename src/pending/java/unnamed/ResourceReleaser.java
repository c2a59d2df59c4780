package unnamed;

// id selects the action: 0 closes the resource, anything else clears a thread-local.
public final class ResourceReleaser implements Runnable {
	public final int id;
	public final Object obj;

	public ResourceReleaser(Object obj, int id) {
		this.id = id;
		this.obj = obj;
	}

	@Override
	public final void run() {
		// obj must match id: a Releasable for 0, a ThreadLocal otherwise, or the cast throws.
		switch (id) {
			case 0:
				((Releasable) obj).close();
				break;
			default:
				((ThreadLocal) obj).remove();
		}
	}
}
