package com.melrolio.torrelia;

/**
 * Data binding variable ids of the app; FragmentDashboardBindingImpl uses viewModel = 2.
 */
public class BR {
  /**
   * Id 0 notifies every binding variable at once.
   */
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
