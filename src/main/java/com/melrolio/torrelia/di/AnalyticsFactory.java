/*
 * Supplies Analytics objects: get() takes an Application and a LogRepository from untyped
 * providers, casts them and hands them to AnalyticsModule through the static method. Nothing is
 * cached here, so every get() call runs the module method again.
 */
package com.melrolio.torrelia.di;

import android.app.Application;

import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsFactory implements Factory<Analytics> {
  private final javax.inject.Provider appProvider;

  private final javax.inject.Provider logProvider;

  @Override
  public Analytics get() {
    return provideAnalytics$app_release((Application) appProvider.get(),
        (LogRepository) logProvider.get());
  }

  public AnalyticsFactory(javax.inject.Provider appProvider,
      javax.inject.Provider logProvider) {
    this.appProvider = appProvider;
    this.logProvider = logProvider;
  }

  public static AnalyticsFactory create(javax.inject.Provider appProvider,
      javax.inject.Provider logProvider) {
    return new AnalyticsFactory(appProvider, logProvider);
  }

  public static Analytics provideAnalytics$app_release(Application app,
      LogRepository logRepository) {
    // A null result from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.provideAnalytics$app_release(app, logRepository));
  }
}
