/*
 * Supplies EvernoteNoteLoader instances to Dagger from a single ResourceRepository provider. Each
 * get() call resolves that provider and hands the result to newInstance, which calls the
 * constructor, so every call builds a new loader.
 */
package com.melrolio.torrelia.core.note;

import com.melrolio.torrelia.data.repository.ResourceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EvernoteNoteLoader_Factory implements Factory<EvernoteNoteLoader> {
  private final Provider resourceRepositoryProvider;

  public EvernoteNoteLoader_Factory(Provider resourceRepositoryProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public EvernoteNoteLoader get() {
    // The raw Provider is cast here. A provider of another type fails with ClassCastException on
    // the first get(), not when the factory is created.
    return newInstance((ResourceRepository) resourceRepositoryProvider.get());
  }

  public static EvernoteNoteLoader_Factory create(
      Provider resourceRepositoryProvider) {
    return new EvernoteNoteLoader_Factory(resourceRepositoryProvider);
  }

  public static EvernoteNoteLoader newInstance(ResourceRepository resourceRepository) {
    return new EvernoteNoteLoader(resourceRepository);
  }
}
