/*
 * Fills the noteWallpaper and prefs fields of a NoteWallpaperActivity from two providers stored by
 * the constructor. Each injectMembers call asks each provider for one value, first the
 * NoteWallpaper and then the SettingsStore, and passes them to the static setters. Callers can
 * also use those setters directly, without an injector instance.
 */
package com.melrolio.torrelia.features.note.presentation;

import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.data.SettingsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoteFragment_MembersInjector
    implements MembersInjector {
  private final Provider noteWallpaperProvider;

  private final Provider prefsProvider;

  @Override
  public void injectMembers(Object input) {
    injectMembers((NoteWallpaperActivity) input);
  }

  public void injectMembers(NoteWallpaperActivity instance) {
    injectNoteWallpaper(instance, (NoteWallpaper) noteWallpaperProvider.get());
    injectPrefs(instance, (SettingsStore) prefsProvider.get());
  }

  public NoteFragment_MembersInjector(Provider noteWallpaperProvider, Provider prefsProvider) {
    this.noteWallpaperProvider = noteWallpaperProvider;
    this.prefsProvider = prefsProvider;
  }

  public static <VB extends ViewDataBinding> MembersInjector create(
      Provider noteWallpaperProvider, Provider prefsProvider) {
    return new NoteFragment_MembersInjector(noteWallpaperProvider, prefsProvider);
  }

  public static <VB extends ViewDataBinding> void injectNoteWallpaper(
      NoteWallpaperActivity instance, NoteWallpaper noteWallpaper) {
    instance.noteWallpaper = noteWallpaper;

  }

  public static <VB extends ViewDataBinding> void injectPrefs(NoteWallpaperActivity instance,
      SettingsStore prefs) {
    instance.prefs = prefs;
  }
}
