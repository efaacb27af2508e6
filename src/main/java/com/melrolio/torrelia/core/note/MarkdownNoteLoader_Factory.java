/*
 * Builds MarkdownNoteLoader objects for Dagger. The stored ResourceRepository provider is resolved
 * on each get() call and passed through newInstance to the constructor, so no loader instance is
 * reused between calls.
 */
package com.melrolio.torrelia.core.note;

import com.melrolio.torrelia.data.repository.ResourceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MarkdownNoteLoader_Factory implements Factory<MarkdownNoteLoader> {
  private final Provider resourceRepositoryProvider;

  public MarkdownNoteLoader_Factory(Provider resourceRepositoryProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public MarkdownNoteLoader get() {
    // The cast to ResourceRepository is the only type check on the raw provider. A mismatch throws
    // here, at lookup time.
    return newInstance((ResourceRepository) resourceRepositoryProvider.get());
  }

  public static MarkdownNoteLoader_Factory create(Provider resourceRepositoryProvider) {
    return new MarkdownNoteLoader_Factory(resourceRepositoryProvider);
  }

  public static MarkdownNoteLoader newInstance(ResourceRepository resourceRepository) {
    return new MarkdownNoteLoader(resourceRepository);
  }
}
