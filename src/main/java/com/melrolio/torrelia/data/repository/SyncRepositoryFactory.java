/*
 * Builds a SpiralRepository from the TorreLiaDatabase and a SettingsStore, each taken from its own
 * injected provider when get() runs.
 */
package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.db.TorreLiaDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncRepositoryFactory implements Factory<SpiralRepository> {
  private final Provider databaseProvider;

  private final Provider prefsProvider;

  /**
   * The database provider comes first here, the reverse of the settings-then-database order used
   * for LogRepository. Both parameters are raw Provider, so a swapped call compiles and fails only
   * at the casts in get().
   */
  public SyncRepositoryFactory(Provider databaseProvider,
      Provider prefsProvider) {
    this.databaseProvider = databaseProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SpiralRepository get() {
    return newInstance((TorreLiaDatabase) databaseProvider.get(), (SettingsStore) prefsProvider.get());
  }

  public static SyncRepositoryFactory create(Provider databaseProvider,
      Provider prefsProvider) {
    return new SyncRepositoryFactory(databaseProvider, prefsProvider);
  }

  public static SpiralRepository newInstance(TorreLiaDatabase database,
      SettingsStore settingsStore) {
    return new SpiralRepository(database, settingsStore);
  }
}
