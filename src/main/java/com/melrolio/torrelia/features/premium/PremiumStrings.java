/*
 * Holds seven string resource IDs as public static int fields; the private constructor keeps the
 * class from being instantiated.
 */
package com.melrolio.torrelia.features.premium;

/**
 * String resource fields.
 */
public final class PremiumStrings {
  public static int disclaimer_footer = 2131951725;

  public static int restore_button = 2131951958;

  public static int unlock_body = 2131952068;

  public static int unlock_body_footer = 2131952069;

  public static int unlock_bottom = 2131952070;

  public static int unlock_button = 2131952071;

  public static int unlock_title = 2131952072;

  private PremiumStrings() {
  }
}
