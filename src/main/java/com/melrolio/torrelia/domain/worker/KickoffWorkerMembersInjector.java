package com.melrolio.torrelia.domain.worker;

import b1.a_2;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.MembersInjector;

public final class KickoffWorkerMembersInjector implements MembersInjector<KickoffWorker> {
  /**
   * Provider for the worker's analytics field; injectMembers looks it up again on every call and
   * casts the result to Analytics.
   */
  private final a_2
      analyticsProvider;

  public KickoffWorkerMembersInjector(a_2 analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<KickoffWorker> create(a_2 analyticsProvider) {
    return new KickoffWorkerMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(KickoffWorker instance) {
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
  }

  /**
   * Writes straight to the field, so the worker's analytics member must be visible from this
   * package.
   */
  public static void injectAnalytics(KickoffWorker instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
