/*
 * Injects SourcesFragment with settings, the Evernote and OneNote connection managers, analytics,
 * Notion sync and a toast presenter: injectMembers draws one value from each of the six stored
 * providers and passes it to a static setter that writes the same-named fragment field. The
 * setters are public and static, so a single field can be set on its own, and no argument is
 * null-checked.
 */
package com.melrolio.torrelia.presentation.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melrolio.torrelia.core.sources.OneNoteConnectionManager;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.source.EvernoteConnectionManager;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.domain.usecase.notion.NotionSync;
import com.melrolio.torrelia.features.toast.ToastPresenter;

public final class SourcesFragment_MembersInjector implements MembersInjector<SourcesFragment> {
  private final Provider<SettingsStore> prefsProvider;

  private final Provider<EvernoteConnectionManager> evernoteSourceProvider;

  private final Provider<OneNoteConnectionManager> onenoteSourceProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<NotionSync> notionSyncProvider;

  private final Provider<ToastPresenter> toastProvider;

  /**
   * The constructor only keeps the providers; it calls none of them, so creating this injector
   * fetches no dependency.
   */
  public SourcesFragment_MembersInjector(Provider<SettingsStore> prefsProvider,
      Provider<EvernoteConnectionManager> evernoteSourceProvider,
      Provider<OneNoteConnectionManager> onenoteSourceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<NotionSync> notionSyncProvider,
      Provider<ToastPresenter> toastProvider) {
    this.prefsProvider = prefsProvider;
    this.evernoteSourceProvider = evernoteSourceProvider;
    this.onenoteSourceProvider = onenoteSourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.notionSyncProvider = notionSyncProvider;
    this.toastProvider = toastProvider;
  }

  /**
   * Static factory forwarding its six providers, in the same order, to the constructor.
   */
  public static MembersInjector<SourcesFragment> create(
      Provider<SettingsStore> prefsProvider,
      Provider<EvernoteConnectionManager> evernoteSourceProvider,
      Provider<OneNoteConnectionManager> onenoteSourceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<NotionSync> notionSyncProvider,
      Provider<ToastPresenter> toastProvider) {
    return new SourcesFragment_MembersInjector(prefsProvider, evernoteSourceProvider, onenoteSourceProvider, analyticsProvider, notionSyncProvider, toastProvider);
  }

  /**
   * Fields are filled prefs first and toast last; an exception from any get() leaves the earlier
   * fields set and the later ones unchanged, and calling again re-reads all six providers.
   */
  @Override
  public void injectMembers(SourcesFragment instance) {
    injectPrefs(instance, this.prefsProvider.get());
    injectEvernoteSource(instance, this.evernoteSourceProvider.get());
    injectOnenoteSource(instance, this.onenoteSourceProvider.get());
    injectAnalytics(instance, this.analyticsProvider.get());
    injectNotionSync(instance, this.notionSyncProvider.get());
    injectToast(instance, this.toastProvider.get());
  }

  public static void injectPrefs(SourcesFragment instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  /**
   * Needs the fragment's evernoteSource field to be visible from this package, since it is written
   * without a setter.
   */
  public static void injectEvernoteSource(SourcesFragment instance,
      EvernoteConnectionManager evernoteSource) {
    instance.evernoteSource = evernoteSource;
  }

  public static void injectOnenoteSource(SourcesFragment instance,
      OneNoteConnectionManager onenoteSource) {
    instance.onenoteSource = onenoteSource;
  }

  public static void injectAnalytics(SourcesFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Assigns the NotionSync directly; like the other setters, it replaces any earlier value and
   * stores null unchanged.
   */
  public static void injectNotionSync(SourcesFragment instance, NotionSync notionSync) {
    instance.notionSync = notionSync;
  }

  public static void injectToast(SourcesFragment instance, ToastPresenter toast) {
    instance.toast = toast;
  }
}
