package com.melrolio.torrelia.domain.worker;

import b1.a_2;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.domain.sync.SyncService;
import dagger.MembersInjector;

/**
 * Sets the sync service and analytics fields on a SyncWorker.
 */
public final class SyncWorkerMembersInjector implements MembersInjector<SyncWorker> {
  private final a_2
      syncServiceProvider;

  private final a_2
      analyticsProvider;

  /**
   * Both parameters have the type a_2, so their order must match the order create passes.
   */
  public SyncWorkerMembersInjector(a_2 syncServiceProvider,
      a_2 analyticsProvider) {
    this.syncServiceProvider = syncServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SyncWorker> create(a_2 syncServiceProvider,
      a_2 analyticsProvider) {
    return new SyncWorkerMembersInjector(syncServiceProvider, analyticsProvider);
  }

  /**
   * A ClassCastException from either cast stops injection partway, and the fields after it stay
   * unset.
   */
  @Override
  public void injectMembers(SyncWorker instance) {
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
