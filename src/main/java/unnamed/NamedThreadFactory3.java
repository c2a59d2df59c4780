package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory {
  public final String $name;
  public final boolean $daemon;

  public NamedThreadFactory3(String str, boolean z) {
    this.$name = str;
    this.$daemon = z;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    String str = this.$name;
    boolean z = this.$daemon;
    KotlinIntrinsics.checkParameterIsNotNull(str, "$name");
    // Every thread from this factory gets the same name. The daemon flag must be set here, before
    // the caller starts the thread.
    Thread thread = new Thread(runnable, str);
    thread.setDaemon(z);
    return thread;
  }
}
