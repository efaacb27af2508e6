package com.melrolio.torrelia.features.premium;

/**
 * Layout fields for layouts.
 */
public final class PremiumLayouts {
  public static int activity_premium = 2131558433;

  private PremiumLayouts() {
  }
}
