/*
 * Creates threads that all share the one fixed name and the daemon flag given at construction.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory {
  public final String $name;
  public final boolean $daemon;

  public NamedThreadFactory3(String name, boolean daemon) {
    this.$name = name;
    this.$daemon = daemon;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    String name = this.$name;
    boolean daemon = this.$daemon;
    KotlinIntrinsics.checkParameterIsNotNull(name, "$name");
    Thread thread = new Thread(runnable, name);
    // Set before the thread is returned, because daemon status cannot be changed once the thread
    // has started.
    thread.setDaemon(daemon);
    return thread;
  }
}
