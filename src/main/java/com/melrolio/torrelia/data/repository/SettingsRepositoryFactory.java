/*
 * Builds a LogRepository from a SettingsStore and the TorreLiaDatabase, each resolved from its own
 * injected provider when get() runs. newInstance takes the settings store first and the database
 * second.
 */
package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.db.TorreLiaDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsRepositoryFactory implements Factory<LogRepository> {
  private final Provider prefsProvider;

  private final Provider databaseProvider;

  public SettingsRepositoryFactory(Provider prefsProvider,
      Provider databaseProvider) {
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LogRepository get() {
    // The settings provider is resolved before the database provider. Because both are raw,
    // passing them to create() in the wrong order compiles and only fails at these casts.
    return newInstance((SettingsStore) prefsProvider.get(), (TorreLiaDatabase) databaseProvider.get());
  }

  public static SettingsRepositoryFactory create(Provider prefsProvider,
      Provider databaseProvider) {
    return new SettingsRepositoryFactory(prefsProvider, databaseProvider);
  }

  public static LogRepository newInstance(SettingsStore settingsStore,
      TorreLiaDatabase torreLiaDatabase) {
    return new LogRepository(settingsStore, torreLiaDatabase);
  }
}
