/*
 * Builds a PrimingRepository over the TorreLiaDatabase: create() wraps the provider, get()
 * resolves it on each call, and newInstance does the construction.
 */
package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.db.TorreLiaDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TagRepositoryFactory implements Factory<PrimingRepository> {
  private final Provider databaseProvider;

  public TagRepositoryFactory(Provider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PrimingRepository get() {
    // Untyped provider; the cast fails at runtime if it yields anything other than
    // TorreLiaDatabase.
    return newInstance((TorreLiaDatabase) databaseProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the shared holder instance used for
   * FirestoreRemoteStore.
   */
  public static TagRepositoryFactory create(Provider databaseProvider) {
    return new TagRepositoryFactory(databaseProvider);
  }

  /**
   * Each call builds a new PrimingRepository, and this factory keeps no instance.
   */
  public static PrimingRepository newInstance(TorreLiaDatabase database) {
    return new PrimingRepository(database);
  }
}
