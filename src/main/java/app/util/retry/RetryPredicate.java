/*
 * Retry treats the returned value as the next input; null stops retrying.
 */
package app.util.retry;

public interface RetryPredicate {
  Object shouldRetry(Object value, Object exception);
}
