/*
 * Supplies RoamNoteLoader instances to Dagger. The single ResourceRepository provider is resolved
 * on each get(), and newInstance wraps the result in a new loader, so callers never share an
 * instance through this factory.
 */
package com.melrolio.torrelia.core.note;

import com.melrolio.torrelia.data.repository.ResourceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoamNoteLoader_Factory implements Factory<RoamNoteLoader> {
  private final Provider resourceRepositoryProvider;

  public RoamNoteLoader_Factory(Provider resourceRepositoryProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public RoamNoteLoader get() {
    // A wrongly typed provider is only detected here, as a ClassCastException.
    return newInstance((ResourceRepository) resourceRepositoryProvider.get());
  }

  public static RoamNoteLoader_Factory create(Provider resourceRepositoryProvider) {
    return new RoamNoteLoader_Factory(resourceRepositoryProvider);
  }

  public static RoamNoteLoader newInstance(ResourceRepository resourceRepository) {
    return new RoamNoteLoader(resourceRepository);
  }
}
