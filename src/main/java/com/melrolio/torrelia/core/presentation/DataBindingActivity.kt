/*
 * Base activity that inflates layoutId() through data binding in onCreate and keeps the generated
 * binding for subclasses.
 */
package com.melrolio.torrelia.core.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class DataBindingActivity<VB : ViewDataBinding> : AppCompatActivity() {

  /**
   * Usable only after onCreate has run.
   */
  lateinit var binding: VB

  abstract fun layoutId(): Int

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, layoutId())
  }
}
