package com.melrolio.torrelia.data;

import android.app.Application;

/**
 * Dagger factory of the settings store over the Application (the graph keeps it in DoubleCheck).
 */
public final class ApplicationFactory implements dagger.internal.Factory<SettingsStore> {
  private final javax.inject.Provider appProvider;

  public ApplicationFactory(javax.inject.Provider appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SettingsStore get() {
    // The provider must yield the Application; any other Context type fails this cast. Each call
    // builds a new store.
    return new SettingsStore((Application) appProvider.get());
  }

  public static ApplicationFactory create(javax.inject.Provider appProvider) {
    return new ApplicationFactory(appProvider);
  }
}
