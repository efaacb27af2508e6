package com.melrolio.torrelia.data.source;

import android.app.Application;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;
import provider.DependencyProvider;

/**
 * Produces EvernoteConnectionManager; the session dependency is taken only through the AuthSource
 * interface.
 */
public final class NeuraSourceFactory implements Factory<EvernoteConnectionManager> {
  private final DependencyProvider applicationProvider;

  private final DependencyProvider analyticsProvider;

  private final DependencyProvider prefsProvider;

  private final DependencyProvider evernoteSessionLightProvider;

  public NeuraSourceFactory(DependencyProvider applicationProvider,
      DependencyProvider analyticsProvider, DependencyProvider prefsProvider,
      DependencyProvider evernoteSessionLightProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
    this.evernoteSessionLightProvider = evernoteSessionLightProvider;
  }

  @Override
  public EvernoteConnectionManager get() {
    // Four untyped providers in fixed order: application, analytics, settings, auth source.
    // Swapping any two makes a cast throw ClassCastException at runtime.
    return newInstance((Application) applicationProvider.get(), (Analytics) analyticsProvider.get(), (SettingsStore) prefsProvider.get(), (AuthSource) evernoteSessionLightProvider.get());
  }

  public static NeuraSourceFactory create(DependencyProvider applicationProvider,
      DependencyProvider analyticsProvider, DependencyProvider prefsProvider,
      DependencyProvider evernoteSessionLightProvider) {
    return new NeuraSourceFactory(applicationProvider, analyticsProvider, prefsProvider, evernoteSessionLightProvider);
  }

  /**
   * Static constructor path that skips the providers, useful when dependencies are already in
   * hand.
   */
  public static EvernoteConnectionManager newInstance(Application application,
      Analytics analytics, SettingsStore settingsStore, AuthSource authSource) {
    return new EvernoteConnectionManager(application, analytics, settingsStore, authSource);
  }
}
