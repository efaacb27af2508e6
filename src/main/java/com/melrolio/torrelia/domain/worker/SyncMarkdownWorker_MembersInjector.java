/*
 * Wires a SyncMarkdownWorker's settings store, markdown importer and analytics fields from three
 * Providers kept by the constructor. injectMembers calls get once on each provider, in the order
 * prefs, markdown source, analytics. It casts each result and assigns it through a static setter.
 * Those setters write the worker's fields directly and can be used on their own when the values
 * are already at hand.
 */
package com.melrolio.torrelia.domain.worker;

import javax.inject.Provider;
import com.melrolio.torrelia.core.sources.MarkdownImporter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.MembersInjector;

public final class SyncMarkdownWorker_MembersInjector implements MembersInjector<SyncMarkdownWorker> {
  private final Provider
      prefsProvider;

  private final Provider
      markdownSourceProvider;

  private final Provider
      analyticsProvider;

  /**
   * All three parameters share the type Provider, so swapping two of them still compiles but makes the
   * casts in injectMembers fail at runtime.
   */
  public SyncMarkdownWorker_MembersInjector(Provider prefsProvider,
      Provider markdownSourceProvider, Provider analyticsProvider) {
    this.prefsProvider = prefsProvider;
    this.markdownSourceProvider = markdownSourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SyncMarkdownWorker> create(Provider prefsProvider,
      Provider markdownSourceProvider, Provider analyticsProvider) {
    return new SyncMarkdownWorker_MembersInjector(prefsProvider, markdownSourceProvider, 
        analyticsProvider);
  }

  @Override
  public void injectMembers(SyncMarkdownWorker instance) {
    // If a get call throws, the fields after it stay unassigned, because injection runs strictly
    // in sequence and stops at the first failure.
    injectPrefs(instance, (SettingsStore) prefsProvider.get());
    injectMarkdownSource(instance, (MarkdownImporter) markdownSourceProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
  }

  public static void injectPrefs(SyncMarkdownWorker instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  public static void injectMarkdownSource(SyncMarkdownWorker instance,
      MarkdownImporter markdownSource) {
    instance.markdownSource = markdownSource;
  }

  public static void injectAnalytics(SyncMarkdownWorker instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
