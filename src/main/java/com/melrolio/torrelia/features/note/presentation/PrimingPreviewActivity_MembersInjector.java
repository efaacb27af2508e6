/*
 * Sets five fields of a PrimingPreviewActivity (noteWallpaper, spiralRepository, toast, analytics
 * and prefs) from providers captured at construction. The instance injectMembers pulls one value
 * from each provider in that order and writes it through a matching static setter. The setters are
 * public, so the same assignments can be made without a provider-backed injector.
 */
package com.melrolio.torrelia.features.note.presentation;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PrimingPreviewActivity_MembersInjector implements MembersInjector {
  private final Provider noteWallpaperProvider;

  private final Provider spiralRepositoryProvider;

  private final Provider toastProvider;

  private final Provider analyticsProvider;

  private final Provider prefsProvider;

  @Override
  public void injectMembers(Object instance) {
    injectMembers((PrimingPreviewActivity) instance);
  }

  public void injectMembers(PrimingPreviewActivity instance) {
    // If a provider throws partway through, fields already assigned above keep their new values
    // while later ones stay untouched.
    injectNoteWallpaper(instance, (NoteWallpaper) noteWallpaperProvider.get());
    injectSpiralRepository(instance, (SpiralRepository) spiralRepositoryProvider.get());
    injectToast(instance, (ToastPresenter) toastProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
    injectPrefs(instance, (SettingsStore) prefsProvider.get());
  }

  /**
   * The parameter order is the same as in create. Swapping two providers would still compile,
   * because all are raw Provider, and would fail only at the casts in injectMembers.
   */
  public PrimingPreviewActivity_MembersInjector(Provider noteWallpaperProvider, Provider spiralRepositoryProvider, Provider toastProvider, Provider analyticsProvider, Provider prefsProvider) {
    this.noteWallpaperProvider = noteWallpaperProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.toastProvider = toastProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector create(Provider noteWallpaperProvider,
      Provider spiralRepositoryProvider, Provider toastProvider,
      Provider analyticsProvider, Provider prefsProvider) {
    return new PrimingPreviewActivity_MembersInjector(noteWallpaperProvider, spiralRepositoryProvider, toastProvider, analyticsProvider, prefsProvider);
  }

  public static void injectAnalytics(PrimingPreviewActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectNoteWallpaper(PrimingPreviewActivity instance,
      NoteWallpaper noteWallpaper) {
    instance.noteWallpaper = noteWallpaper;

  }

  public static void injectPrefs(PrimingPreviewActivity instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }

  public static void injectSpiralRepository(PrimingPreviewActivity instance,
      SpiralRepository spiralRepository) {
    instance.spiralRepository = spiralRepository;

  }

  public static void injectToast(PrimingPreviewActivity instance, ToastPresenter toast) {
    instance.toast = toast;

  }
}
