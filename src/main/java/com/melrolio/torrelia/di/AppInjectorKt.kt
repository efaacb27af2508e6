/*
 * Activity extensions that return the owning Application, or the ApplicationComponent obtained
 * through getComponent.
 */
package com.melrolio.torrelia.di

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity

fun Activity.getApp(): Application {
    return application
}

fun AppCompatActivity.getAppInjector(): ApplicationComponent {
    return getComponent()
}
