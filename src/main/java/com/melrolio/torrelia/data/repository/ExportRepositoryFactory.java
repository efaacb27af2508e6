/*
 * Builds a TagRepository over the TorreLiaDatabase from an injected provider. create() wraps the
 * provider, and newInstance does the construction.
 */
package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.db.TorreLiaDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExportRepositoryFactory implements Factory<TagRepository> {
  private final Provider databaseProvider;

  public ExportRepositoryFactory(Provider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TagRepository get() {
    // Nothing is cached here: each get() resolves the database again and builds a new
    // TagRepository.
    return newInstance((TorreLiaDatabase) databaseProvider.get());
  }

  public static ExportRepositoryFactory create(Provider databaseProvider) {
    return new ExportRepositoryFactory(databaseProvider);
  }

  public static TagRepository newInstance(TorreLiaDatabase database) {
    return new TagRepository(database);
  }
}
