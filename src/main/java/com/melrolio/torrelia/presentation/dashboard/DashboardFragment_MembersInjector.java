/*
 * Sets the four injected fields of DashboardFragment: injectMembers asks each stored Provider for
 * a value in the order prefs, analytics, toast, dialog center and passes it to the static setter
 * for that field.
 */
package com.melrolio.torrelia.presentation.dashboard;

import app.dialogs.AppDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<SettingsStore> prefsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ToastPresenter> toastProvider;

  private final Provider<AppDialogs> dialogCenterProvider;

  /**
   * Only stores the providers; no provider is called until injectMembers runs.
   */
  public DashboardFragment_MembersInjector(Provider<SettingsStore> prefsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ToastPresenter> toastProvider,
      Provider<AppDialogs> dialogCenterProvider) {
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.toastProvider = toastProvider;
    this.dialogCenterProvider = dialogCenterProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<SettingsStore> prefsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ToastPresenter> toastProvider,
      Provider<AppDialogs> dialogCenterProvider) {
    return new DashboardFragment_MembersInjector(prefsProvider, analyticsProvider, toastProvider, dialogCenterProvider);
  }

  /**
   * A provider that throws stops the sequence midway, leaving earlier fields set and later ones
   * unchanged; calling this again re-reads every provider and overwrites all four fields.
   */
  @Override
  public void injectMembers(DashboardFragment instance) {
    injectPrefs(instance, this.prefsProvider.get());
    injectAnalytics(instance, this.analyticsProvider.get());
    injectToast(instance, this.toastProvider.get());
    injectDialogCenter(instance, this.dialogCenterProvider.get());
  }

  /**
   * Each static setter assigns one fragment field directly, needing package access to it, and can
   * be used on its own when only that field must be replaced.
   */
  public static void injectPrefs(DashboardFragment instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  public static void injectAnalytics(DashboardFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectToast(DashboardFragment instance, ToastPresenter toast) {
    instance.toast = toast;
  }

  public static void injectDialogCenter(DashboardFragment instance, AppDialogs dialogCenter) {
    instance.dialogCenter = dialogCenter;
  }
}
