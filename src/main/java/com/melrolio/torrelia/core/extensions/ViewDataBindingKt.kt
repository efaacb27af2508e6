/*
 * Inflates a data-binding layout with this ViewGroup as parent, by default without attaching it,
 * so layout params come from the parent.
 */
package com.melrolio.torrelia.core.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

fun <T : ViewDataBinding> ViewGroup.inflateDataBind(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): T = DataBindingUtil.inflate(LayoutInflater.from(this.context), layoutRes, this, attachToRoot)
