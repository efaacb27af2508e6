/*
 * Dagger members injector that fills PremiumActivity's analytics and billing fields. On each call,
 * injectMembers asks each provider for an instance, analytics first and then billing, and assigns
 * it directly to the activity's field. Those fields therefore cannot be private. The static inject
 * methods let a component assign a value it already holds without a provider.
 */
package com.melrolio.torrelia.features.premium.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.premium.PremiumManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PremiumActivity_MembersInjector implements MembersInjector<PremiumActivity> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<PremiumManager> billingProvider;

  public PremiumActivity_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<PremiumManager> billingProvider) {
    this.analyticsProvider = analyticsProvider;
    this.billingProvider = billingProvider;
  }

  public static MembersInjector<PremiumActivity> create(
      Provider<Analytics> analyticsProvider,
      Provider<PremiumManager> billingProvider) {
    return new PremiumActivity_MembersInjector(analyticsProvider, billingProvider);
  }

  @Override
  public void injectMembers(PremiumActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectBilling(instance, billingProvider.get());
  }

  public static void injectAnalytics(PremiumActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBilling(PremiumActivity instance, PremiumManager billing) {
    instance.billing = billing;
  }
}
