/*
 * Creates OneNoteConnectionManager instances from the Application, a SettingsStore, Analytics and
 * an AuthFlow. get() resolves the four providers once per call, casts each result and passes them
 * in that order to newInstance, which calls the constructor.
 */
package com.melrolio.torrelia.core.sources;

import android.app.Application;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.source.AuthFlow;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OneNoteSource_Factory implements Factory<OneNoteConnectionManager> {
  private final Provider appProvider;

  private final Provider prefsProvider;

  private final Provider analyticsProvider;

  /**
   * This provider must yield an AuthFlow. get() casts to that type, and newInstance passes it
   * last, as oneNoteSessionLight.
   */
  private final Provider oneNoteSessionLightProvider;

  public OneNoteSource_Factory(Provider appProvider,
      Provider prefsProvider, Provider analyticsProvider,
      Provider oneNoteSessionLightProvider) {
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.oneNoteSessionLightProvider = oneNoteSessionLightProvider;
  }

  @Override
  public OneNoteConnectionManager get() {
    // A new manager is built on every call, and nothing in this factory caches the result.
    return newInstance((Application) appProvider.get(), (SettingsStore) prefsProvider.get(), (Analytics) analyticsProvider.get(), (AuthFlow) oneNoteSessionLightProvider.get());
  }

  public static OneNoteSource_Factory create(Provider appProvider,
      Provider prefsProvider, Provider analyticsProvider,
      Provider oneNoteSessionLightProvider) {
    return new OneNoteSource_Factory(appProvider, prefsProvider, analyticsProvider, oneNoteSessionLightProvider);
  }

  public static OneNoteConnectionManager newInstance(Application app, SettingsStore prefs,
      Analytics analytics, AuthFlow oneNoteSessionLight) {
    return new OneNoteConnectionManager(app, prefs, analytics, oneNoteSessionLight);
  }
}
