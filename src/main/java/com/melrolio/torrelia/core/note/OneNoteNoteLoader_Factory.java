/*
 * Creates OneNoteNoteLoader instances from a ResourceRepository and an Analytics instance. Both
 * providers are stored unresolved. get() asks each for a value in that order, casts the results
 * and passes them to newInstance, which calls the constructor, so every call yields a new loader.
 */
package com.melrolio.torrelia.core.note;

import com.melrolio.torrelia.data.repository.ResourceRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OneNoteNoteLoader_Factory implements Factory<OneNoteNoteLoader> {
  private final Provider resourceRepositoryProvider;

  private final Provider analyticsProvider;

  /**
   * Both parameters are raw Provider values. Passing them in the wrong order compiles, then fails
   * at a cast in get().
   */
  public OneNoteNoteLoader_Factory(Provider resourceRepositoryProvider,
      Provider analyticsProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OneNoteNoteLoader get() {
    // The repository provider is resolved before the analytics provider. If the first throws, the
    // second is never called.
    return newInstance((ResourceRepository) resourceRepositoryProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static OneNoteNoteLoader_Factory create(Provider resourceRepositoryProvider,
      Provider analyticsProvider) {
    return new OneNoteNoteLoader_Factory(resourceRepositoryProvider, analyticsProvider);
  }

  public static OneNoteNoteLoader newInstance(ResourceRepository resourceRepository,
      Analytics analytics) {
    return new OneNoteNoteLoader(resourceRepository, analytics);
  }
}
