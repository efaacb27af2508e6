/*
 * Builds NoteWallpaper objects from an Analytics, a SettingsStore and an Application supplied by
 * three providers. get reads each provider once per call and passes the values to newInstance,
 * which always constructs a new NoteWallpaper, so any sharing comes only from what the providers
 * return.
 */
package com.melrolio.torrelia.features.note.presentation;

import android.app.Application;

import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.data.SettingsStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoteWallpaperFactory implements Factory {
  private final Provider analyticsProvider;

  private final Provider torreLiaPreferencesProvider;

  private final Provider applicationProvider;

  public NoteWallpaperFactory(Provider analyticsProvider, Provider torreLiaPreferencesProvider, Provider applicationProvider) {
    this.analyticsProvider = analyticsProvider;
    this.torreLiaPreferencesProvider = torreLiaPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NoteWallpaper get() {
    // Argument order must match the NoteWallpaper constructor: analytics, settings, application. A
    // provider that yields another type fails here with ClassCastException.
    return newInstance((Analytics) analyticsProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get(), (Application) applicationProvider.get());
  }

  public static NoteWallpaperFactory create(Provider analyticsProvider,
      Provider torreLiaPreferencesProvider,
      Provider applicationProvider) {
    return new NoteWallpaperFactory(analyticsProvider, torreLiaPreferencesProvider, applicationProvider);
  }

  public static NoteWallpaper newInstance(Analytics analytics, SettingsStore prefs,
      Application context) {
    return new NoteWallpaper(analytics, prefs, context);
  }
}
