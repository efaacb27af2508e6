/*
 * Builds a NotebookRepository on the TorreLiaDatabase. get() resolves the database through the
 * stored provider and passes it to newInstance, which can also be called directly with a database.
 */
package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.db.TorreLiaDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotebookRepositoryFactory implements Factory<NotebookRepository> {
  private final Provider databaseProvider;

  public NotebookRepositoryFactory(Provider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotebookRepository get() {
    // The raw provider must yield a TorreLiaDatabase, or this cast throws ClassCastException.
    return newInstance((TorreLiaDatabase) databaseProvider.get());
  }

  public static NotebookRepositoryFactory create(Provider databaseProvider) {
    return new NotebookRepositoryFactory(databaseProvider);
  }

  public static NotebookRepository newInstance(TorreLiaDatabase database) {
    return new NotebookRepository(database);
  }
}
