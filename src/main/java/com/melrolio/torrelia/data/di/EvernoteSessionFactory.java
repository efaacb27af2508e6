/*
 * Supplies an EvernoteSession by passing the Application from applicationProvider to
 * AppModule.provideEvernoteSession. A null result is rejected by checkNotNullFromProvides, which
 * throws instead of returning it.
 */
package com.melrolio.torrelia.data.di;

import android.app.Application;

import com.evernote.client.android.EvernoteSession;

public final class EvernoteSessionFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider applicationProvider;

  public EvernoteSessionFactory(AppModule module,
      javax.inject.Provider applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EvernoteSession get() {
    // The application is fetched again on each get(), and the module method runs each time; this
    // class holds no created session.
    return provideEvernoteSession(module, (Application) applicationProvider.get());
  }

  public static EvernoteSessionFactory create(AppModule module,
      javax.inject.Provider applicationProvider) {
    return new EvernoteSessionFactory(module, applicationProvider);
  }

  public static EvernoteSession provideEvernoteSession(AppModule instance, Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEvernoteSession(application));
  }
}
