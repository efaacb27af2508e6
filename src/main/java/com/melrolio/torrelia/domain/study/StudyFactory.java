package com.melrolio.torrelia.domain.study;

import inject.DependencyProvider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.internal.Factory;

/**
 * Builds a StudyFilterDialog from three providers; each get() call makes a new dialog, so
 * instances are never shared.
 */
public final class StudyFactory implements Factory {
    private final DependencyProvider analyticsProvider;

    private final DependencyProvider toastProvider;

    private final DependencyProvider prefsProvider;

    public StudyFactory(DependencyProvider analyticsProvider, DependencyProvider toastProvider, DependencyProvider prefsProvider) {
        this.analyticsProvider = analyticsProvider;
        this.toastProvider = toastProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public StudyFilterDialog get() {
        // Casts are unchecked: a provider bound to the wrong type fails here with
        // ClassCastException, not at wiring time.
        return newInstance((Analytics) analyticsProvider.get(), (ToastPresenter) toastProvider.get(), (SettingsStore) prefsProvider.get());
    }

    public static StudyFactory create(DependencyProvider analyticsProvider, DependencyProvider toastProvider, DependencyProvider prefsProvider) {
        return new StudyFactory(analyticsProvider, toastProvider, prefsProvider);
    }

    /**
     * Lets callers build the dialog directly when they already hold the three dependencies.
     */
    public static StudyFilterDialog newInstance(Analytics analytics, ToastPresenter toastPresenter, SettingsStore settingsStore) {
        return new StudyFilterDialog(analytics, toastPresenter, settingsStore);
    }
}
