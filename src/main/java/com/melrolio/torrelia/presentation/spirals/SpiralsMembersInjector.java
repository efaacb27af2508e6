/*
 * Fills the dependency fields of a SpiralsFragment from eleven stored javax.inject providers. A
 * caller builds the injector with create() or the constructor, then calls injectMembers once the
 * fragment exists. Each such call asks every provider for one value, casts it to the field's type
 * and passes it to a static setter that assigns the fragment field directly. The providers are
 * raw-typed, so a type mismatch shows up only as a ClassCastException at injection time, not when
 * the injector is built. The static setters can also be called on their own to set a single field
 * without an injector instance.
 */
package com.melrolio.torrelia.presentation.spirals;

import app.dialogs.AppDialogs;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.core.note.EvernoteNoteLoader;
import com.melrolio.torrelia.data.source.EvernoteConnectionManager;

/**
 * Its only state is the final provider fields, so one injector can fill any number of fragments.
 * The fragment's fields cannot be private, because the static setters below assign them from
 * outside the class.
 */
public final class SpiralsMembersInjector implements MembersInjector {
    /**
     * Raw Provider fields: nothing is checked against the fragment's field types until
     * injectMembers casts what get() returns.
     */
    private final Provider tagCenterProvider;
    private final Provider notebookCenterProvider;
    private final Provider analyticsProvider;
    private final Provider toastProvider;
    private final Provider prefsProvider;
    private final Provider evernoteSourceProvider;
    private final Provider onenoteSourceProvider;
    private final Provider noteObserverRepositoryProvider;
    private final Provider dialogCenterProvider;
    private final Provider evernoteNoteLoaderProvider;
    private final Provider removeSpiralUseCaseProvider;

    /**
     * The parameter order must match create() and the order the caller passes providers in. Every
     * parameter has the same type Provider, so the compiler cannot catch swapped arguments; a swap
     * only shows up as a ClassCastException in injectMembers.
     */
    public SpiralsMembersInjector(Provider tagCenterProvider,
                                 Provider notebookCenterProvider,
                                 Provider analyticsProvider,
                                 Provider toastProvider,
                                 Provider prefsProvider,
                                 Provider evernoteSourceProvider,
                                 Provider onenoteSourceProvider,
                                 Provider noteObserverRepositoryProvider,
                                 Provider dialogCenterProvider,
                                 Provider evernoteNoteLoaderProvider,
                                 Provider removeSpiralUseCaseProvider) {
        // There are no null checks, so a null provider is stored as is and fails with
        // NullPointerException only when injectMembers calls its get().
        this.tagCenterProvider = tagCenterProvider;
        this.notebookCenterProvider = notebookCenterProvider;
        this.analyticsProvider = analyticsProvider;
        this.toastProvider = toastProvider;
        this.prefsProvider = prefsProvider;
        this.evernoteSourceProvider = evernoteSourceProvider;
        this.onenoteSourceProvider = onenoteSourceProvider;
        this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
        this.dialogCenterProvider = dialogCenterProvider;
        this.evernoteNoteLoaderProvider = evernoteNoteLoaderProvider;
        this.removeSpiralUseCaseProvider = removeSpiralUseCaseProvider;
    }

    /**
     * Static factory that returns the injector through the MembersInjector interface. It passes the eleven
     * providers through unchanged and in the same order.
     */
    public static MembersInjector create(Provider tagCenterProvider,
                                Provider notebookCenterProvider,
                                Provider analyticsProvider,
                                Provider toastProvider,
                                Provider prefsProvider,
                                Provider evernoteSourceProvider,
                                Provider onenoteSourceProvider,
                                Provider noteObserverRepositoryProvider,
                                Provider dialogCenterProvider,
                                Provider evernoteNoteLoaderProvider,
                                Provider removeSpiralUseCaseProvider) {
        return new SpiralsMembersInjector(tagCenterProvider, notebookCenterProvider, analyticsProvider,
                toastProvider, prefsProvider, evernoteSourceProvider, onenoteSourceProvider,
                noteObserverRepositoryProvider, dialogCenterProvider, evernoteNoteLoaderProvider,
                removeSpiralUseCaseProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // Any object other than a SpiralsFragment fails this cast with ClassCastException before
        // any provider is asked for a value.
        injectMembers((SpiralsFragment) instance);
    }

    public void injectMembers(SpiralsFragment target) {
        // Fields are filled in declaration order, from tagCenter first to removeSpiralUseCase
        // last. If a get() or cast throws, fields set on earlier lines stay set and later ones
        // stay untouched. A null target passes the cast in the overload above, but it throws
        // NullPointerException inside injectTagCenter after tagCenterProvider.get() has already
        // run.
        injectTagCenter(target, (TagCenter) tagCenterProvider.get());
        injectNotebookCenter(target, (NotebookCenter) notebookCenterProvider.get());
        injectAnalytics(target, (com.melrolio.torrelia.domain.analytics.Analytics) analyticsProvider.get());
        injectToast(target, (com.melrolio.torrelia.features.toast.ToastPresenter) toastProvider.get());
        injectPrefs(target, (com.melrolio.torrelia.data.SettingsStore) prefsProvider.get());
        injectEvernoteSource(target, (EvernoteConnectionManager) evernoteSourceProvider.get());
        injectOnenoteSource(target, (com.melrolio.torrelia.core.sources.OneNoteConnectionManager) onenoteSourceProvider.get());
        injectNoteObserverRepository(target,
                (com.melrolio.torrelia.data.repository.NoteObserverRepository) noteObserverRepositoryProvider.get());
        injectDialogCenter(target, (AppDialogs) dialogCenterProvider.get());
        injectEvernoteNoteLoader(target, (EvernoteNoteLoader) evernoteNoteLoaderProvider.get());
        // If this provider returns something that is not a SpiralCleaner, the cast fails only
        // after the ten earlier fields have already been assigned.
        injectRemoveSpiralUseCase(target, (app.tasks.SpiralCleaner) removeSpiralUseCaseProvider.get());
    }

    /**
     * This is a plain field store with no checks: a null tagCenter is written as null, and a
     * second call overwrites the earlier value.
     */
    public static void injectTagCenter(SpiralsFragment instance, TagCenter tagCenter) {
        instance.tagCenter = tagCenter;
    }

    public static void injectNotebookCenter(SpiralsFragment instance, NotebookCenter notebookCenter) {
        instance.notebookCenter = notebookCenter;
    }

    public static void injectAnalytics(SpiralsFragment instance,
                                      com.melrolio.torrelia.domain.analytics.Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectToast(SpiralsFragment instance,
                                   com.melrolio.torrelia.features.toast.ToastPresenter toast) {
        instance.toast = toast;
    }

    public static void injectPrefs(SpiralsFragment instance,
                                   com.melrolio.torrelia.data.SettingsStore prefs) {
        instance.prefs = prefs;
    }

    public static void injectEvernoteSource(SpiralsFragment instance,
                                            EvernoteConnectionManager evernoteSource) {
        instance.evernoteSource = evernoteSource;
    }

    public static void injectOnenoteSource(SpiralsFragment instance,
                                          com.melrolio.torrelia.core.sources.OneNoteConnectionManager onenoteSource) {
        instance.onenoteSource = onenoteSource;
    }

    public static void injectNoteObserverRepository(SpiralsFragment instance,
                                                    com.melrolio.torrelia.data.repository.NoteObserverRepository noteObserverRepository) {
        instance.noteObserverRepository = noteObserverRepository;
    }

    public static void injectDialogCenter(SpiralsFragment instance, AppDialogs dialogCenter) {
        instance.dialogCenter = dialogCenter;
    }

    public static void injectEvernoteNoteLoader(SpiralsFragment instance,
                                                EvernoteNoteLoader evernoteNoteLoader) {
        instance.evernoteNoteLoader = evernoteNoteLoader;
    }

    public static void injectRemoveSpiralUseCase(SpiralsFragment instance,
                                                app.tasks.SpiralCleaner removeSpiralUseCase) {
        instance.removeSpiralUseCase = removeSpiralUseCase;
    }
}
