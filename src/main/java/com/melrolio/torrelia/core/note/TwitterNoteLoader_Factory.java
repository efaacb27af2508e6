/*
 * Produces TwitterNoteLoader objects for Dagger from one ResourceRepository provider. get()
 * resolves that provider on every call and passes the result to newInstance, which constructs a
 * new loader each time.
 */
package com.melrolio.torrelia.core.note;

import com.melrolio.torrelia.data.repository.ResourceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TwitterNoteLoader_Factory implements Factory<TwitterNoteLoader> {
  private final Provider resourceRepositoryProvider;

  public TwitterNoteLoader_Factory(Provider resourceRepositoryProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public TwitterNoteLoader get() {
    // The raw provider result is cast to ResourceRepository here, so a type mismatch surfaces on
    // the first get().
    return newInstance((ResourceRepository) resourceRepositoryProvider.get());
  }

  public static TwitterNoteLoader_Factory create(Provider resourceRepositoryProvider) {
    return new TwitterNoteLoader_Factory(resourceRepositoryProvider);
  }

  public static TwitterNoteLoader newInstance(ResourceRepository resourceRepository) {
    return new TwitterNoteLoader(resourceRepository);
  }
}
