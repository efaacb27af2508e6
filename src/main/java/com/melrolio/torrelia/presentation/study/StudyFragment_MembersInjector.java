/*
 * Fills five dependency fields of a StudyFragment from raw-typed javax.inject providers held by
 * the injector. injectMembers takes one value from each provider, casts it to the field's type and
 * passes it to a public static setter that assigns the field directly. The order is prefs,
 * analytics, toast, filter and then the dialog center. A mismatch between a provider and its field
 * shows up only at injection time, as a ClassCastException.
 */
package com.melrolio.torrelia.presentation.study;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melrolio.torrelia.domain.study.StudyFilterDialog;

public final class StudyFragment_MembersInjector implements MembersInjector {
    private final Provider prefsProvider;
    private final Provider analyticsProvider;
    private final Provider toastProvider;
    private final Provider filterProvider;
    private final Provider dialogCenterProvider;

    /**
     * The providers all share the type Provider, so the argument order is the only thing tying each
     * provider to its field.
     */
    public StudyFragment_MembersInjector(Provider prefsProvider,
                                Provider analyticsProvider,
                                Provider toastProvider,
                                Provider filterProvider,
                                Provider dialogCenterProvider) {
        // Providers are stored without null checks, so a null one fails only when injectMembers
        // calls get() on it.
        this.prefsProvider = prefsProvider;
        this.analyticsProvider = analyticsProvider;
        this.toastProvider = toastProvider;
        this.filterProvider = filterProvider;
        this.dialogCenterProvider = dialogCenterProvider;
    }

    public static MembersInjector create(Provider prefsProvider,
                             Provider analyticsProvider,
                             Provider toastProvider,
                             Provider filterProvider,
                             Provider dialogCenterProvider) {
        return new StudyFragment_MembersInjector(prefsProvider, analyticsProvider, toastProvider, filterProvider,
                dialogCenterProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // Anything but a StudyFragment fails here with ClassCastException, before any provider is
        // used.
        injectMembers((StudyFragment) instance);
    }

    public void injectMembers(StudyFragment target) {
        // If a later get() or cast throws, the fields assigned on earlier lines keep their new
        // values.
        injectPrefs(target, (com.melrolio.torrelia.data.SettingsStore) prefsProvider.get());
        injectAnalytics(target, (com.melrolio.torrelia.domain.analytics.Analytics) analyticsProvider.get());
        injectToast(target, (com.melrolio.torrelia.features.toast.ToastPresenter) toastProvider.get());
        injectFilter(target, (StudyFilterDialog) filterProvider.get());
        injectDialogCenter(target, (app.dialogs.AppDialogs) dialogCenterProvider.get());
    }

    public static void injectPrefs(StudyFragment instance,
                                   com.melrolio.torrelia.data.SettingsStore prefs) {
        instance.prefs = prefs;
    }

    public static void injectAnalytics(StudyFragment instance,
                                       com.melrolio.torrelia.domain.analytics.Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectToast(StudyFragment instance,
                                   com.melrolio.torrelia.features.toast.ToastPresenter toast) {
        instance.toast = toast;
    }

    public static void injectFilter(StudyFragment instance, StudyFilterDialog filter) {
        // There is no validation here, so a null filter is stored as null.
        instance.filter = filter;
    }

    public static void injectDialogCenter(StudyFragment instance,
                                          app.dialogs.AppDialogs dialogCenter) {
        instance.dialogCenter = dialogCenter;
    }
}
