package unnamed;

/**
 * Only voiceControl is set by the constructor; the other fields stay null until assigned.
 */
public final class ConfigHolder implements ConfigInterface {
   public ConfigItemB configItemB;
   public ConfigItemC configItemC;
   public VoiceKitListener listener;
   public IVoiceControlInterface voiceControl;

   public ConfigHolder(IVoiceControlInterface voiceControl) {
      this.voiceControl = voiceControl;
   }
}
