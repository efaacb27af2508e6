package com.melrolio.torrelia.features.premium;

import android.app.Application;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import com.melrolio.torrelia.features.notion_selector.presentation.Factory;

import inject.DependencyProvider;

/**
 * Builds a PremiumManager from four providers, fetching from each one again on every get.
 */
public final class PremiumViewModel_Factory implements Factory {
  private final DependencyProvider prefsProvider;

  private final DependencyProvider analyticsProvider;

  private final DependencyProvider toastProvider;

  private final DependencyProvider applicationProvider;

  public PremiumViewModel_Factory(DependencyProvider prefsProvider,
      DependencyProvider analyticsProvider,
      DependencyProvider toastProvider,
      DependencyProvider applicationProvider) {
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.toastProvider = toastProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PremiumManager get() {
    // The providers must return exactly these types, or the casts fail at runtime.
    return newInstance((SettingsStore) prefsProvider.get(), (Analytics) analyticsProvider.get(), (ToastPresenter) toastProvider.get(), (Application) applicationProvider.get());
  }

  /**
   * This is the same as calling the constructor directly.
   */
  public static PremiumViewModel_Factory create(DependencyProvider prefsProvider, DependencyProvider analyticsProvider, DependencyProvider toastProvider, DependencyProvider applicationProvider) {
    return new PremiumViewModel_Factory(prefsProvider, analyticsProvider, toastProvider, applicationProvider);
  }

  public static PremiumManager newInstance(SettingsStore prefs,
      Analytics analytics, ToastPresenter toast, Application application) {
    // The caller supplies all four dependencies directly, so no provider is used.
    return new PremiumManager(prefs, analytics, toast, application);
  }
}
