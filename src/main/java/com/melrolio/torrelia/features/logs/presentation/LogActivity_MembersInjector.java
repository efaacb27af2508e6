/*
 * On each injectMembers call, calls get() on both providers, so a provider that returns a new
 * object gives each activity its own. The constructor and create only store the providers. The
 * static injectToast and injectAnalytics setters can also be called directly with ready instances.
 */
package com.melrolio.torrelia.features.logs.presentation;

import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LogActivity's toast and analytics fields from two untyped Provider instances.
 * The casts assume each provider yields the matching type.
 */
public final class LogActivity_MembersInjector implements MembersInjector<LogActivity> {
  private final Provider toastProvider;

  private final Provider analyticsProvider;

  public LogActivity_MembersInjector(Provider toastProvider,
      Provider analyticsProvider) {
    this.toastProvider = toastProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LogActivity> create(Provider toastProvider,
      Provider analyticsProvider) {
    return new LogActivity_MembersInjector(toastProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(LogActivity instance) {
    // Toast is fetched and assigned before analytics; if the first get() throws, neither field is
    // assigned.
    injectToast(instance, (ToastPresenter) toastProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
  }

  public static void injectToast(LogActivity instance, ToastPresenter toast) {
    // Writes the field directly, so LogActivity's toast field must be non-private and in this
    // package, and the same holds for analytics.
    instance.toast = toast;
  }

  public static void injectAnalytics(LogActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
