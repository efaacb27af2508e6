/*
 * Performs field injection into MainActivity: it holds one Provider per dependency, and
 * injectMembers pulls a value from each and hands it to a static setter that writes the matching
 * MainActivity field. The static setters also stand alone, so a caller can set a single field
 * without building the injector. Nothing here checks for null, and the class keeps no state
 * besides the eight providers.
 */
package com.melrolio.torrelia.presentation;

import dagger.MembersInjector;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.core.sources.MarkdownImporter;
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.source.EvernoteConnectionManager;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored, not resolved, at construction; get() runs on every injectMembers call,
   * so each injection asks the provider afresh.
   */
  private final Provider<EvernoteConnectionManager> evernoteSourceProvider;

  private final Provider<SettingsStore> prefsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<TagCenter> tagCenterProvider;

  private final Provider<NotebookCenter> notebookCenterProvider;

  private final Provider<ToastPresenter> appToastProvider;

  private final Provider<MarkdownImporter> markdownSourceProvider;

  private final Provider<OneNoteConnectionManager> onenoteSourceProvider;

  /**
   * Each argument is kept in the field of the same name; none is null-checked, so a null provider
   * only fails later, in injectMembers.
   */
  public MainActivity_MembersInjector(
      Provider<EvernoteConnectionManager> evernoteSourceProvider,
      Provider<SettingsStore> prefsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TagCenter> tagCenterProvider,
      Provider<NotebookCenter> notebookCenterProvider,
      Provider<ToastPresenter> appToastProvider,
      Provider<MarkdownImporter> markdownSourceProvider,
      Provider<OneNoteConnectionManager> onenoteSourceProvider) {
    this.evernoteSourceProvider = evernoteSourceProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.tagCenterProvider = tagCenterProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.appToastProvider = appToastProvider;
    this.markdownSourceProvider = markdownSourceProvider;
    this.onenoteSourceProvider = onenoteSourceProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector as the MembersInjector
   * interface so callers depend only on that type.
   */
  public static MembersInjector<MainActivity> create(
      Provider<EvernoteConnectionManager> evernoteSourceProvider,
      Provider<SettingsStore> prefsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TagCenter> tagCenterProvider,
      Provider<NotebookCenter> notebookCenterProvider,
      Provider<ToastPresenter> appToastProvider,
      Provider<MarkdownImporter> markdownSourceProvider,
      Provider<OneNoteConnectionManager> onenoteSourceProvider) {
    return new MainActivity_MembersInjector(evernoteSourceProvider, prefsProvider, analyticsProvider, tagCenterProvider, notebookCenterProvider, appToastProvider, markdownSourceProvider, onenoteSourceProvider);
  }

  /**
   * Fields are set in a fixed order, Evernote source first and OneNote source last; if a
   * provider's get() throws, the fields before it stay assigned and those after it keep their
   * previous values.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectEvernoteSource(instance, this.evernoteSourceProvider.get());
    injectPrefs(instance, this.prefsProvider.get());
    injectAnalytics(instance, this.analyticsProvider.get());
    injectTagCenter(instance, this.tagCenterProvider.get());
    injectNotebookCenter(instance, this.notebookCenterProvider.get());
    injectAppToast(instance, this.appToastProvider.get());
    injectMarkdownSource(instance, this.markdownSourceProvider.get());
    injectOnenoteSource(instance, this.onenoteSourceProvider.get());
  }

  /**
   * Writes straight to the activity's field, so that field must be visible from this package; a
   * null argument is stored as is and the old value is overwritten.
   */
  public static void injectEvernoteSource(MainActivity instance,
      EvernoteConnectionManager evernoteSource) {
    instance.evernoteSource = evernoteSource;
  }

  public static void injectPrefs(MainActivity instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  public static void injectAnalytics(MainActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectTagCenter(MainActivity instance, TagCenter tagCenter) {
    instance.tagCenter = tagCenter;
  }

  public static void injectNotebookCenter(MainActivity instance, NotebookCenter notebookCenter) {
    instance.notebookCenter = notebookCenter;
  }

  public static void injectAppToast(MainActivity instance, ToastPresenter appToast) {
    instance.appToast = appToast;
  }

  public static void injectMarkdownSource(MainActivity instance, MarkdownImporter markdownSource) {
    instance.markdownSource = markdownSource;
  }

  public static void injectOnenoteSource(MainActivity instance,
      OneNoteConnectionManager onenoteSource) {
    instance.onenoteSource = onenoteSource;
  }
}
