package com.melrolio.torrelia.features.premium.presentation;

import a1.b_2;

import b1.a_2;

import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.premium.PremiumManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PremiumActivityMembersInjector implements b_2<PremiumActivity> {
  private final a_2<Analytics> analyticsProvider;

  private final a_2<PremiumManager> billingProvider;

  public PremiumActivityMembersInjector(a_2<Analytics> analyticsProvider,
      a_2<PremiumManager> billingProvider) {
    this.analyticsProvider = analyticsProvider;
    this.billingProvider = billingProvider;
  }

  public static b_2<PremiumActivity> create(
      a_2<Analytics> analyticsProvider,
      a_2<PremiumManager> billingProvider) {
    return new PremiumActivityMembersInjector(analyticsProvider, billingProvider);
  }

  @Override
  public void injectMembers(PremiumActivity instance) {
    // Each provider is queried once per injection, so the activity keeps whatever instance get()
    // returned at that moment.
    injectAnalytics(instance, analyticsProvider.get());
    injectBilling(instance, billingProvider.get());
  }

  // Static so generated components can inject one field without building a whole injector.
  public static void injectAnalytics(PremiumActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBilling(PremiumActivity instance, PremiumManager billing) {
    instance.billing = billing;
  }
}
