/*
 * Populates six fields of a SpiralDetailFragment (prefs, toast, analytics, retentionCenter,
 * notebookCenter and tagCenter) from providers stored by the constructor. injectMembers fetches
 * each dependency once, in that fixed order, and assigns it through one static setter per field.
 * create is a static shortcut for the constructor with the same argument order.
 */
package com.melrolio.torrelia.features.note.presentation;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.RetentionCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpiralDetailFragment_MembersInjector implements MembersInjector {

  /**
   * These are raw providers, so the expected type of each value is enforced only by the casts in
   * injectMembers.
   */
  private final Provider prefsProvider;
  private final Provider toastProvider;
  private final Provider analyticsProvider;
  private final Provider retentionCenterProvider;
  private final Provider notebookCenterProvider;
  private final Provider tagCenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectMembers((SpiralDetailFragment) instance);
  }

  public void injectMembers(SpiralDetailFragment instance) {
    // Every call fetches values from all six providers again, so injecting the same fragment twice
    // replaces each field with whatever the providers now return.
    injectPrefs(instance, (SettingsStore) prefsProvider.get());
    injectToast(instance, (ToastPresenter) toastProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
    injectRetentionCenter(instance, (RetentionCenter) retentionCenterProvider.get());
    injectNotebookCenter(instance, (NotebookCenter) notebookCenterProvider.get());
    injectTagCenter(instance, (TagCenter) tagCenterProvider.get());
  }

  /**
   * All six parameters share the raw Provider type, so the compiler cannot catch providers passed
   * in the wrong position.
   */
  public SpiralDetailFragment_MembersInjector(Provider prefsProvider, Provider toastProvider, Provider analyticsProvider, Provider retentionCenterProvider, Provider notebookCenterProvider, Provider tagCenterProvider) {
    this.prefsProvider = prefsProvider;
    this.toastProvider = toastProvider;
    this.analyticsProvider = analyticsProvider;
    this.retentionCenterProvider = retentionCenterProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.tagCenterProvider = tagCenterProvider;
  }

  public static MembersInjector create(Provider prefsProvider, 
      Provider toastProvider, Provider analyticsProvider, Provider retentionCenterProvider, Provider notebookCenterProvider, Provider tagCenterProvider) {
    return new SpiralDetailFragment_MembersInjector(prefsProvider, toastProvider, analyticsProvider, retentionCenterProvider, notebookCenterProvider, tagCenterProvider);
  }

  /**
   * Each setter writes one field directly and checks nothing, so a null value is stored as null.
   */
  public static void injectAnalytics(SpiralDetailFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectNotebookCenter(SpiralDetailFragment instance,
      NotebookCenter notebookCenter) {
    instance.notebookCenter = notebookCenter;

  }

  public static void injectPrefs(SpiralDetailFragment instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  public static void injectRetentionCenter(SpiralDetailFragment instance,
      RetentionCenter retentionCenter) {
    instance.retentionCenter = retentionCenter;

  }

  public static void injectTagCenter(SpiralDetailFragment instance, TagCenter tagCenter) {
    instance.tagCenter = tagCenter;

  }

  public static void injectToast(SpiralDetailFragment instance, ToastPresenter toast) {
    instance.toast = toast;
  }
}
