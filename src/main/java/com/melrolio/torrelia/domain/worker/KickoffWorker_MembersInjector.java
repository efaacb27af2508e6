/*
 * Sets the analytics field of a KickoffWorker from a Provider. The constructor or create stores
 * the provider, and each injectMembers call makes one get call, casts the result and passes it to
 * the static injectAnalytics, which can also be called on its own.
 */
package com.melrolio.torrelia.domain.worker;

import javax.inject.Provider;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.MembersInjector;

public final class KickoffWorker_MembersInjector implements MembersInjector<KickoffWorker> {
  private final Provider
      analyticsProvider;

  public KickoffWorker_MembersInjector(Provider analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<KickoffWorker> create(Provider analyticsProvider) {
    return new KickoffWorker_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(KickoffWorker instance) {
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
  }

  public static void injectAnalytics(KickoffWorker instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
