/*
 * Wraps one fragment as a Kotlin no-argument function that returns that same instance on every
 * invoke call.
 */
package com.melrolio.torrelia.di;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentSupplier implements Function0<Fragment> {
   final Fragment fragment;

   public FragmentSupplier(Fragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Fragment invoke() {
      return this.fragment;
   }
}
