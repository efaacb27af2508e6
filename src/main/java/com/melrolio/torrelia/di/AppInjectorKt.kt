package com.melrolio.torrelia.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.melrolio.torrelia.App

/**
 * Throws ClassCastException if the application is not App.
 */
fun Activity.getApp(): App {
    return application as App
}

fun AppCompatActivity.getAppInjector(): ApplicationComponent {
    return getApp().applicationComponent
}
