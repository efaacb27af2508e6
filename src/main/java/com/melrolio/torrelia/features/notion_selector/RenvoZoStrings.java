/*
 * Integer ids for the notion selector's text strings, set in a static initializer and read as
 * plain static fields. Because they are non-final they are not inlined at compile time, and the
 * private constructor prevents instances.
 */
package com.melrolio.torrelia.features.notion_selector;

public final class RenvoZoStrings {
  public static int notion_database_title;

  public static int notion_keep_typing;

  public static int notion_no_results;

  public static int notion_pages_title;

  public static int notion_search_database;

  public static int notion_search_pages;

  public static int notion_toggle_pages;

  public static int notion_toggle_sync;

  static {
    notion_database_title = 2131951855;
    notion_keep_typing = 2131951856;
    notion_no_results = 2131951857;
    notion_pages_title = 2131951858;
    notion_search_database = 2131951859;
    notion_search_pages = 2131951860;
    notion_toggle_pages = 2131951861;
    notion_toggle_sync = 2131951862;
  }

  private RenvoZoStrings() {
  }
}
