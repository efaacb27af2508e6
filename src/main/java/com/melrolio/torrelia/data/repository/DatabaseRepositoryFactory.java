/*
 * Builds a NoteObserverRepository over the TorreLiaDatabase from an injected provider. create()
 * wraps the provider, and get() resolves it and passes it to newInstance.
 */
package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.db.TorreLiaDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseRepositoryFactory implements Factory<NoteObserverRepository> {
  private final Provider databaseProvider;

  public DatabaseRepositoryFactory(Provider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NoteObserverRepository get() {
    // Each call resolves the provider again and returns a new repository. A provider that yields
    // anything other than TorreLiaDatabase makes this cast throw.
    return newInstance((TorreLiaDatabase) databaseProvider.get());
  }

  public static DatabaseRepositoryFactory create(Provider databaseProvider) {
    return new DatabaseRepositoryFactory(databaseProvider);
  }

  public static NoteObserverRepository newInstance(TorreLiaDatabase database) {
    return new NoteObserverRepository(database);
  }
}
