package b1;

/**
 * javax.inject.Provider under the name two member injectors (spirals, study) use.
 */
public interface a_2<T> extends javax.inject.Provider<T> {
}
