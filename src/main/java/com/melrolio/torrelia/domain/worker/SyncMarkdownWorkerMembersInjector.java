package com.melrolio.torrelia.domain.worker;

import b1.a_2;
import com.melrolio.torrelia.core.sources.MarkdownImporter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.MembersInjector;

/**
 * Injects prefs, the markdown importer and analytics into a SyncMarkdownWorker.
 */
public final class SyncMarkdownWorkerMembersInjector implements MembersInjector<SyncMarkdownWorker> {
  private final a_2
      prefsProvider;

  private final a_2
      markdownSourceProvider;

  private final a_2
      analyticsProvider;

  /**
   * All three parameters share the type a_2, so swapping two of them still compiles but makes the
   * casts in injectMembers fail at runtime.
   */
  public SyncMarkdownWorkerMembersInjector(a_2 prefsProvider,
      a_2 markdownSourceProvider, a_2 analyticsProvider) {
    this.prefsProvider = prefsProvider;
    this.markdownSourceProvider = markdownSourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SyncMarkdownWorker> create(a_2 prefsProvider,
      a_2 markdownSourceProvider, a_2 analyticsProvider) {
    return new SyncMarkdownWorkerMembersInjector(prefsProvider, markdownSourceProvider, 
        analyticsProvider);
  }

  /**
   * Sets prefs first, then markdownSource, then analytics; each provider is asked once per call.
   */
  @Override
  public void injectMembers(SyncMarkdownWorker instance) {
    injectPrefs(instance, (SettingsStore) prefsProvider.get());
    injectMarkdownSource(instance, (MarkdownImporter) markdownSourceProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
  }

  public static void injectPrefs(SyncMarkdownWorker instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  /**
   * The field name markdownSource holds a MarkdownImporter.
   */
  public static void injectMarkdownSource(SyncMarkdownWorker instance,
      MarkdownImporter markdownSource) {
    instance.markdownSource = markdownSource;
  }

  public static void injectAnalytics(SyncMarkdownWorker instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
