/*
 * Holds integer view ids for the notion selector screens, assigned once in a static initializer.
 * The fields are not final, so they are not compile-time constants and every use reads the current
 * value. The private constructor blocks instantiation.
 */
package com.melrolio.torrelia.features.notion_selector;

public final class RenvoZoIds {
  public static int emptyText;

  public static int errorText;

  public static int pagesSwitch;

  public static int progress;

  public static int recyclerview;

  public static int syncSwitch;

  public static int textInput;

  public static int textView;

  public static int textViewDisabled;

  public static int title;

  static {
    emptyText = 2131362033;
    errorText = 2131362041;
    pagesSwitch = 2131362258;
    progress = 2131362288;
    recyclerview = 2131362306;
    syncSwitch = 2131362415;
    textInput = 2131362433;
    textView = 2131362438;
    textViewDisabled = 2131362439;
    title = 2131362451;
  }

  private RenvoZoIds() {
  }
}
