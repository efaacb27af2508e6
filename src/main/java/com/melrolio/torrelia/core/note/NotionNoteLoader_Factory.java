/*
 * Produces NotionNoteLoader instances for Dagger. It holds one ResourceRepository provider, and
 * each get() call resolves it and constructs a new loader through newInstance.
 */
package com.melrolio.torrelia.core.note;

import com.melrolio.torrelia.data.repository.ResourceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotionNoteLoader_Factory implements Factory<NotionNoteLoader> {
  private final Provider resourceRepositoryProvider;

  public NotionNoteLoader_Factory(Provider resourceRepositoryProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public NotionNoteLoader get() {
    // A provider that yields something other than a ResourceRepository fails at this cast, on each
    // get() call.
    return newInstance((ResourceRepository) resourceRepositoryProvider.get());
  }

  public static NotionNoteLoader_Factory create(Provider resourceRepositoryProvider) {
    return new NotionNoteLoader_Factory(resourceRepositoryProvider);
  }

  public static NotionNoteLoader newInstance(ResourceRepository resourceRepository) {
    return new NotionNoteLoader(resourceRepository);
  }
}
