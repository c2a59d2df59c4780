/*
 * Named task that, when computed, has its owner's dispatcher dispatch for the owner with the
 * payload's value, which must be an IntSparseFlags, then returns -1.
 */
package unnamed;

public final class ScheduledTask extends NamedItem {

	public final TaskOwner owner;
	public final ValueHolder3 payload;
	
	public ScheduledTask( 
			final String aName,
			final TaskOwner aOwner,
			final ValueHolder3 aPayload
			)
	{
		super(aName, true);
		owner = aOwner;
		payload = aPayload;
	}

	@Override
	public final long compute(){

		owner.dispatcher.dispatch(this.owner, (IntSparseFlags) this.payload.value);

		return -1L;

	}
}
