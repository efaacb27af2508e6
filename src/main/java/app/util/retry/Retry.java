package app.util.retry;

public final class Retry {

  private Retry() { }

  /**
   * Runs the action once, then again while the predicate returns a non-null next input, up to
   * retries repetitions.
   */
  public static <TInput, TResult, TException extends Throwable> TResult retry(
    int retries,
    TInput input,
    RetryAction action,
    RetryPredicate predicate
  ) {
    // With zero or negative retries the action runs exactly once.
    if (retries < 1) return (TResult) action.apply(input);
    TResult result;
    TInput currentInput = input;
    // The predicate returns the next input to try, or null to stop retrying.
    do {
      result = (TResult) action.apply(currentInput);
    } while ((currentInput = (TInput) predicate.shouldRetry(currentInput, result)) != null
      && --retries >= 1
    );

    return result;
  }

}
