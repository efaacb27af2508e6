/*
 * Injects five dependencies into SettingsFragment, including a PremiumManager stored in its
 * billing field: each injectMembers call takes one value from every stored provider and assigns it
 * through the matching static setter.
 */
package com.melrolio.torrelia.presentation.settings;

import app.dialogs.AppDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.premium.PremiumManager;
import com.melrolio.torrelia.features.toast.ToastPresenter;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsStore> prefsProvider;

  /**
   * Supplies the PremiumManager that ends up in the fragment's field named billing.
   */
  private final Provider<PremiumManager> billingProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ToastPresenter> toastProvider;

  private final Provider<AppDialogs> dialogCenterProvider;

  /**
   * Only stores the five providers; none is called until injectMembers.
   */
  public SettingsFragment_MembersInjector(Provider<SettingsStore> prefsProvider,
      Provider<PremiumManager> billingProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ToastPresenter> toastProvider,
      Provider<AppDialogs> dialogCenterProvider) {
    this.prefsProvider = prefsProvider;
    this.billingProvider = billingProvider;
    this.analyticsProvider = analyticsProvider;
    this.toastProvider = toastProvider;
    this.dialogCenterProvider = dialogCenterProvider;
  }

  /**
   * Factory with the constructor's parameter order, returning the injector through the
   * MembersInjector interface.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsStore> prefsProvider,
      Provider<PremiumManager> billingProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ToastPresenter> toastProvider,
      Provider<AppDialogs> dialogCenterProvider) {
    return new SettingsFragment_MembersInjector(prefsProvider, billingProvider, analyticsProvider, toastProvider, dialogCenterProvider);
  }

  /**
   * Billing is set second, right after prefs; a provider that throws leaves the fields before it
   * assigned and the rest untouched, and a repeat call overwrites all five.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPrefs(instance, this.prefsProvider.get());
    injectBilling(instance, this.billingProvider.get());
    injectAnalytics(instance, this.analyticsProvider.get());
    injectToast(instance, this.toastProvider.get());
    injectDialogCenter(instance, this.dialogCenterProvider.get());
  }

  /**
   * Each setter is static and writes a package-visible field, so it works on any instance, even
   * one created outside the injector.
   */
  public static void injectPrefs(SettingsFragment instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  /**
   * Overwrites billing directly with no check, so passing null clears whatever PremiumManager the
   * fragment held.
   */
  public static void injectBilling(SettingsFragment instance, PremiumManager billing) {
    instance.billing = billing;
  }

  public static void injectAnalytics(SettingsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectToast(SettingsFragment instance, ToastPresenter toast) {
    instance.toast = toast;
  }

  public static void injectDialogCenter(SettingsFragment instance, AppDialogs dialogCenter) {
    instance.dialogCenter = dialogCenter;
  }
}
