/*
 * Fills the prefs, analytics, toast and dialog center fields of InfoFragment from four stored
 * providers, one value per provider per injectMembers call, each written through a static setter.
 */
package com.melrolio.torrelia.presentation.settings;

import app.dialogs.AppDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<SettingsStore> prefsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ToastPresenter> toastProvider;

  private final Provider<AppDialogs> dialogCenterProvider;

  /**
   * Keeps each provider without calling it; a null provider is accepted here and surfaces as a
   * NullPointerException on its first get().
   */
  public InfoFragment_MembersInjector(Provider<SettingsStore> prefsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ToastPresenter> toastProvider,
      Provider<AppDialogs> dialogCenterProvider) {
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.toastProvider = toastProvider;
    this.dialogCenterProvider = dialogCenterProvider;
  }

  /**
   * Same as calling the constructor, but typed as MembersInjector so the caller needs no reference
   * to this concrete class.
   */
  public static MembersInjector<InfoFragment> create(
      Provider<SettingsStore> prefsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ToastPresenter> toastProvider,
      Provider<AppDialogs> dialogCenterProvider) {
    return new InfoFragment_MembersInjector(prefsProvider, analyticsProvider, toastProvider, dialogCenterProvider);
  }

  /**
   * Order is prefs, analytics, toast, dialog center; if one get() throws, fields after it are left
   * as they were.
   */
  @Override
  public void injectMembers(InfoFragment instance) {
    injectPrefs(instance, this.prefsProvider.get());
    injectAnalytics(instance, this.analyticsProvider.get());
    injectToast(instance, this.toastProvider.get());
    injectDialogCenter(instance, this.dialogCenterProvider.get());
  }

  /**
   * Static so a single field can be set without an injector instance; a null value is stored
   * unchanged.
   */
  public static void injectPrefs(InfoFragment instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  public static void injectAnalytics(InfoFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectToast(InfoFragment instance, ToastPresenter toast) {
    instance.toast = toast;
  }

  public static void injectDialogCenter(InfoFragment instance, AppDialogs dialogCenter) {
    instance.dialogCenter = dialogCenter;
  }
}
