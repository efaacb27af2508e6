/*
 * Supplies StudyFilterDialog objects to Dagger. The constructor stores three providers, and each
 * get() pulls one value from each provider, casts it, and hands the three to newInstance, which
 * calls the dialog constructor.
 */
package com.melrolio.torrelia.domain.study;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.internal.Factory;

public final class StudyFactory implements Factory {
    private final Provider analyticsProvider;

    private final Provider toastProvider;

    private final Provider prefsProvider;

    public StudyFactory(Provider analyticsProvider, Provider toastProvider, Provider prefsProvider) {
        this.analyticsProvider = analyticsProvider;
        this.toastProvider = toastProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public StudyFilterDialog get() {
        // The providers are raw, so these casts are the only type check. A provider that returns
        // the wrong type throws ClassCastException here, not when the factory is built. Each call
        // constructs a new dialog.
        return newInstance((Analytics) analyticsProvider.get(), (ToastPresenter) toastProvider.get(), (SettingsStore) prefsProvider.get());
    }

    public static StudyFactory create(Provider analyticsProvider, Provider toastProvider, Provider prefsProvider) {
        return new StudyFactory(analyticsProvider, toastProvider, prefsProvider);
    }

    public static StudyFilterDialog newInstance(Analytics analytics, ToastPresenter toastPresenter, SettingsStore settingsStore) {
        return new StudyFilterDialog(analytics, toastPresenter, settingsStore);
    }
}
