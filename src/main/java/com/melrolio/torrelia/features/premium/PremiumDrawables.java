/*
 * Holds five drawable resource IDs as public static int fields; the private constructor blocks
 * instantiation.
 */
package com.melrolio.torrelia.features.premium;

/**
 * Drawable resource fields.
 */
public final class PremiumDrawables {
  public static int premium1 = 2131231081;

  public static int premium2 = 2131231082;

  public static int premium3 = 2131231083;

  public static int premium4 = 2131231084;

  public static int premium_banner = 2131231085;

  private PremiumDrawables() {
  }
}
