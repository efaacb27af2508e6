package app.util.retry;

/**
 * One attempt of a retried action: turns an input into a result.
 */
public interface RetryAction {
  /**
   * Runs once per attempt, so it may run several times for the same input.
   */
  Object apply(Object input);
}
