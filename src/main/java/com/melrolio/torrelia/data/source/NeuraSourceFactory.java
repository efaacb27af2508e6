/*
 * Builds an EvernoteConnectionManager from the Application, Analytics, a SettingsStore and an
 * AuthSource, each resolved from its own injected provider. get() resolves all four in constructor
 * order and passes them to newInstance, which builds a new manager on each call.
 */
package com.melrolio.torrelia.data.source;

import android.app.Application;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NeuraSourceFactory implements Factory<EvernoteConnectionManager> {
  private final Provider applicationProvider;

  private final Provider analyticsProvider;

  private final Provider prefsProvider;

  /**
   * Whatever this provider yields must implement AuthSource, because get() casts its result to
   * that interface rather than to a concrete class.
   */
  private final Provider evernoteSessionLightProvider;

  /**
   * All four parameters are raw Provider. Passing them in any order other than application,
   * analytics, settings, auth source still compiles, but throws ClassCastException in get().
   */
  public NeuraSourceFactory(Provider applicationProvider,
      Provider analyticsProvider, Provider prefsProvider,
      Provider evernoteSessionLightProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
    this.evernoteSessionLightProvider = evernoteSessionLightProvider;
  }

  @Override
  public EvernoteConnectionManager get() {
    return newInstance((Application) applicationProvider.get(), (Analytics) analyticsProvider.get(), (SettingsStore) prefsProvider.get(), (AuthSource) evernoteSessionLightProvider.get());
  }

  public static NeuraSourceFactory create(Provider applicationProvider,
      Provider analyticsProvider, Provider prefsProvider,
      Provider evernoteSessionLightProvider) {
    return new NeuraSourceFactory(applicationProvider, analyticsProvider, prefsProvider, evernoteSessionLightProvider);
  }

  public static EvernoteConnectionManager newInstance(Application application,
      Analytics analytics, SettingsStore settingsStore, AuthSource authSource) {
    return new EvernoteConnectionManager(application, analytics, settingsStore, authSource);
  }
}
