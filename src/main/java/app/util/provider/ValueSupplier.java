/*
 * Produces an untyped value on demand; callers must cast the result.
 */
package app.util.provider;

public interface ValueSupplier {
  Object get();
}
