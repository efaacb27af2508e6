/*
 * Builds a RetentionRepository over the TorreLiaDatabase. get() resolves the database from the
 * stored provider and passes it to newInstance.
 */
package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.db.TorreLiaDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StatsRepositoryFactory implements Factory<RetentionRepository> {
  private final Provider databaseProvider;

  public StatsRepositoryFactory(Provider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RetentionRepository get() {
    // The cast relies on the provider being bound to TorreLiaDatabase.
    return newInstance((TorreLiaDatabase) databaseProvider.get());
  }

  public static StatsRepositoryFactory create(Provider databaseProvider) {
    return new StatsRepositoryFactory(databaseProvider);
  }

  /**
   * Can also be called directly with a database already in hand, bypassing the provider. Each call
   * returns a new RetentionRepository.
   */
  public static RetentionRepository newInstance(TorreLiaDatabase database) {
    return new RetentionRepository(database);
  }
}
