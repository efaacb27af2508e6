/*
 * Layout resource ids for the notion selector, which DataBinderMapperImpl uses as keys for its
 * layout and tag lookups.
 */
package com.melrolio.torrelia.features.notion_selector;

public final class RenvoZoLayouts {
  public static int activity_notion_selector;

  public static int item_notion_selector;

  static {
    activity_notion_selector = 2131558432;
    item_notion_selector = 2131558466;
  }

  private RenvoZoLayouts() {
  }
}
