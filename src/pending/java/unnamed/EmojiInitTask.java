/*
 * Obtains a config by passing the initializer's field a to a.a, assigns the executor to that
 * config's loader field f while holding its d lock, and starts the load with a callback built from
 * repoCallback and the executor. Any failure, including a null config, is reported to repoCallback
 * and shuts the executor down.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

public final class EmojiInitTask implements Runnable {
  public final EmojiCompatInitializer.b callback;
  public final androidx.emoji2.text.b.h loaderCallback;
  public final ThreadPoolExecutor executor;

  @Override
  public final void run() {
    EmojiCompatInitializer.b initializer = callback;
    androidx.emoji2.text.b.h repoCallback = loaderCallback;
    ThreadPoolExecutor threadPoolExecutor = executor;
    Objects.requireNonNull(initializer);
    try {
      androidx.emoji2.text.b.c config = androidx.emoji2.text.a.a(initializer.a);
      if (config == null) {
        throw new RuntimeException(
            "EmojiCompat font provider not available on this device.");
      }
      androidx.emoji2.text.e.b metadataLoader = (androidx.emoji2.text.e.b) config.a;
      synchronized (metadataLoader.d) {
        metadataLoader.f = threadPoolExecutor;
      }
      config.a.a(new androidx.emoji2.text.c(repoCallback, threadPoolExecutor));
    } catch (Throwable th) {
      repoCallback.a(th);
      threadPoolExecutor.shutdown();
    }
  }

  public EmojiInitTask(EmojiCompatInitializer.b initializer,
      androidx.emoji2.text.b.h repoCallback, ThreadPoolExecutor threadPoolExecutor) {
    this.callback = initializer;
    this.loaderCallback = repoCallback;
    this.executor = threadPoolExecutor;
  }
}
