/*
 * Declares a single back-press callback that returns a boolean result.
 */
package com.melrolio.torrelia.core.presentation;

public interface BackPressListener {
  boolean onBackPressed();
}
