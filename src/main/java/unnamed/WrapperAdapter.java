/*
 * Wraps a SpeechCallback as an ISynthesisListener.Stub, keeping it in a final field.
 */
package unnamed;

public final class WrapperAdapter extends ISynthesisListener.Stub
{
  public final SpeechCallback delegate;
  
  public WrapperAdapter(SpeechCallback delegate)
  {
    this.delegate = delegate;
  }
}
