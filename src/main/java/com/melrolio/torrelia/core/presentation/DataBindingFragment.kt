/*
 * Base fragment that inflates layoutResId through data binding in onCreateView and stores the
 * binding, which only subclasses may reassign.
 */
package com.melrolio.torrelia.core.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class DataBindingFragment<VB : ViewDataBinding> : Fragment() {

  lateinit var binding: VB
    protected set

  abstract val layoutResId: Int

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToParent is false because the fragment manager adds the returned root view to the
    // container itself.
    binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
    val view = binding.root
    return view
  }
}
