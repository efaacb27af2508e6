package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.db.TorreLiaDatabase;

import dagger.internal.Factory;
import provider.DependencyProvider;

/**
 * Produces RetentionRepository despite the class name.
 */
public final class StatsRepositoryFactory implements Factory<RetentionRepository> {
  private final DependencyProvider databaseProvider;

  public StatsRepositoryFactory(DependencyProvider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RetentionRepository get() {
    // The cast relies on the provider being bound to TorreLiaDatabase.
    return newInstance((TorreLiaDatabase) databaseProvider.get());
  }

  public static StatsRepositoryFactory create(DependencyProvider databaseProvider) {
    return new StatsRepositoryFactory(databaseProvider);
  }

  public static RetentionRepository newInstance(TorreLiaDatabase database) {
    return new RetentionRepository(database);
  }
}
