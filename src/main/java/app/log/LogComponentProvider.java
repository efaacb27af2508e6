/*
 * Supplies the LogComponent for callers that need log-screen injection.
 */
package app.log;

public interface LogComponentProvider {
  LogComponent logComponent();
}
