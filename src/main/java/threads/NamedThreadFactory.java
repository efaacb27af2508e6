/*
 * ThreadFactory that wraps each task in a PriorityRunnable and lets the JDK default thread factory
 * build the thread. It then renames the thread to the given prefix plus a counter held by this
 * factory instance.
 */
package threads;

import android.os.Process;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

  /**
   * Starts at 0, and getAndIncrement keeps the numbers unique even when threads are created
   * concurrently. For example, the name "io" gives io[0], then io[1].
   */
  private final AtomicInteger threadCount = new AtomicInteger();
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

  private final String name;

  public NamedThreadFactory(String name) {
    // Checked at construction, so a null name fails here rather than producing threads named
    // "null[0]".
    Preconditions.checkNotNull(name, "Name must not be null");
    this.name = name;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, Process.THREAD_PRIORITY_DEFAULT);
    Thread thread = defaultFactory.newThread(priorityRunnable);
    thread.setName(name + "[" + threadCount.getAndIncrement() + "]");

    return thread;
  }
}
