/*
 * A tag label with its text and background color resource ids.
 */
package com.melrolio.torrelia.core.presentation

import androidx.annotation.ColorRes

data class Tag(
  val name: String,
  @ColorRes val textColor: Int,
  @ColorRes val backgroundColor: Int
)
