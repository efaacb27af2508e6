/*
 * Supplies a SyncWorker with its sync service and analytics fields. The constructor keeps two raw
 * Providers. injectMembers reads each one with get, sync service before analytics, casts the
 * result to the expected type and assigns it through the matching static method, which can also
 * set one field alone.
 */
package com.melrolio.torrelia.domain.worker;

import javax.inject.Provider;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.domain.sync.SyncService;
import dagger.MembersInjector;

public final class SyncWorker_MembersInjector implements MembersInjector<SyncWorker> {
  private final Provider
      syncServiceProvider;

  private final Provider
      analyticsProvider;

  /**
   * Both parameters have the type Provider, so their order must match the order create passes.
   */
  public SyncWorker_MembersInjector(Provider syncServiceProvider,
      Provider analyticsProvider) {
    this.syncServiceProvider = syncServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SyncWorker> create(Provider syncServiceProvider,
      Provider analyticsProvider) {
    return new SyncWorker_MembersInjector(syncServiceProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(SyncWorker instance) {
    // The cast fails with ClassCastException here, at injection time rather than at construction,
    // if syncServiceProvider yields some other type.
    injectSyncService(instance, (SyncService) syncServiceProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
  }

  public static void injectSyncService(SyncWorker instance, SyncService syncService) {
    instance.syncService = syncService;
  }

  public static void injectAnalytics(SyncWorker instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
