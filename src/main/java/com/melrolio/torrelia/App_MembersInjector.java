/*
 * Each static method stores one dependency straight into a field of App, so those fields must stay
 * visible to this package and cannot be final. Nothing here checks for null, and a second call
 * simply replaces the earlier value.
 */
package com.melrolio.torrelia;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.NotionDTO;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.domain.worker.KickoffScheduler;
import com.melrolio.torrelia.features.premium.PremiumManager;

/**
 * Writes App's injected fields; DaggerAppComponent calls these from inject(App).
 */
public final class App_MembersInjector {
  /**
   * Never instantiated; callers use only the static methods.
   */
  private App_MembersInjector() {
  }

  public static void injectAnalytics(App instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBilling(App instance, PremiumManager billing) {
    instance.billing = billing;
  }

  public static void injectNotion(App instance, NotionDTO notion) {
    instance.notion = notion;
  }

  public static void injectPrefs(App instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  public static void injectTorreLiaBackground(App instance, KickoffScheduler torreLiaBackground) {
    instance.torreLiaBackground = torreLiaBackground;
  }
}
