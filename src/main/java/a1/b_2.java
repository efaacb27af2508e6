package a1;

/**
 * dagger.MembersInjector under the name SpiralsMembersInjector uses.
 */
public interface b_2<T> extends dagger.MembersInjector<T> {
}
