/*
 * Holds nine view resource IDs as public static int fields, one per named view; the private
 * constructor keeps the class from being instantiated.
 */
package com.melrolio.torrelia.features.premium;

/**
 * ID fields for views.
 */
public final class PremiumIds {
  public static int body = 2131361927;

  public static int bodyDisclaimerFooter = 2131361928;

  public static int bodyFooter = 2131361929;

  public static int carousel = 2131361954;

  public static int container = 2131361976;

  public static int coordinatorLayout = 2131361985;

  public static int imageView = 2131362103;

  public static int restore = 2131362307;

  public static int tryIt = 2131362470;

  private PremiumIds() {
  }
}
