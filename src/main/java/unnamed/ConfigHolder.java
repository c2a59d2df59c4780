package unnamed;

/**
 * Only remote is set by the constructor; the other fields stay null until assigned.
 */
public final class ConfigHolder {
   public TestListener listenerStub;
   public ConfigItemC callback;
   public VoiceKitListener listener;
   public IVoiceControlInterface remote;

   public ConfigHolder(IVoiceControlInterface voiceControl) {
      this.remote = voiceControl;
   }
}
