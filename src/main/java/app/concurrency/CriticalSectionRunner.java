/*
 * Contract for running an action as a critical section, returning its result.
 */
package app.concurrency;

public interface CriticalSectionRunner {
  <T> T runCriticalSection(CriticalSection action);

  interface CriticalSection {
    Object execute();
  }

}
