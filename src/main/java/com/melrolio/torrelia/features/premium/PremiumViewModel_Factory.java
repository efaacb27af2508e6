/*
 * Supplies PremiumManager instances for dependency injection by pulling a settings store,
 * analytics, a toast presenter and the Application from four providers. get builds a new
 * PremiumManager on every call, create wraps four providers in a factory, and newInstance lets
 * callers construct one directly with the values in hand.
 */
package com.melrolio.torrelia.features.premium;

import android.app.Application;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumViewModel_Factory implements Factory {
  private final Provider prefsProvider;

  private final Provider analyticsProvider;

  private final Provider toastProvider;

  private final Provider applicationProvider;

  public PremiumViewModel_Factory(Provider prefsProvider,
      Provider analyticsProvider,
      Provider toastProvider,
      Provider applicationProvider) {
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.toastProvider = toastProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PremiumManager get() {
    // The providers are raw types, so each cast fails with ClassCastException if a provider yields
    // the wrong type; argument order must match PremiumManager's constructor.
    return newInstance((SettingsStore) prefsProvider.get(), (Analytics) analyticsProvider.get(), (ToastPresenter) toastProvider.get(), (Application) applicationProvider.get());
  }

  public static PremiumViewModel_Factory create(Provider prefsProvider, Provider analyticsProvider, Provider toastProvider, Provider applicationProvider) {
    return new PremiumViewModel_Factory(prefsProvider, analyticsProvider, toastProvider, applicationProvider);
  }

  public static PremiumManager newInstance(SettingsStore prefs,
      Analytics analytics, ToastPresenter toast, Application application) {
    return new PremiumManager(prefs, analytics, toast, application);
  }
}
