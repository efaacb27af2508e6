/*
 * Runnable wrapper used by NamedThreadFactory that sets the running thread's priority through
 * android.os.Process before delegating to the wrapped task.
 */
package threads;

import android.os.Process;

final class PriorityRunnable implements Runnable {

  private final Runnable task;

  public PriorityRunnable(Runnable task,
                          @SuppressWarnings("unused") int priority) {
    this.task = task;
  }

  // Runs the task at the default thread priority.
  @Override
  public final void run() {
    // This is set inside run rather than in the constructor because Process.setThreadPriority acts
    // on the calling thread, which is the worker thread only once run executes.
    Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
    task.run();
  }
}
