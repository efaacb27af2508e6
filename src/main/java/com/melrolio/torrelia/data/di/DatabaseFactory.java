/*
 * Supplies TorreLiaDatabase for dependency injection by fetching the Application from a provider
 * and passing it to AppModule.provideDb. The static provideDb wraps the result in
 * checkNotNullFromProvides, which throws if the module returns null.
 */
package com.melrolio.torrelia.data.di;

import android.app.Application;

import com.melrolio.torrelia.data.db.TorreLiaDatabase;

public final class DatabaseFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider appProvider;

  public DatabaseFactory(AppModule module,
      javax.inject.Provider appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public TorreLiaDatabase get() {
    // The raw Provider yields Object, so the cast fails with ClassCastException if a
    // non-Application is bound. No instance is cached here.
    return provideDb(module, (Application) appProvider.get());
  }

  public static DatabaseFactory create(AppModule module,
      javax.inject.Provider appProvider) {
    return new DatabaseFactory(module, appProvider);
  }

  public static TorreLiaDatabase provideDb(AppModule instance, Application app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDb(app));
  }
}
