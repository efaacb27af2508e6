/*
 * Dagger factory that builds a new ReviewOptions from analytics, toast and preferences providers
 * each time get is called. newInstance is the plain constructor call, usable without providers,
 * and get resolves the three providers and forwards their values to it.
 */
package com.melrolio.torrelia.features.review.presentation;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReviewOptionsFactory implements Factory<ReviewOptions> {
    private final Provider analyticsProvider;
    private final Provider prefsProvider;
    private final Provider toastProvider;

    /**
     * The constructor and create take analytics, toast and preferences in the same order the
     * ReviewOptions constructor receives them.
     */
    public ReviewOptionsFactory(Provider analyticsProvider, Provider toastProvider, Provider prefsProvider) {
        this.analyticsProvider = analyticsProvider;
        this.toastProvider = toastProvider;
        this.prefsProvider = prefsProvider;
    }

    public static ReviewOptionsFactory create(Provider analyticsProvider, Provider toastProvider, Provider prefsProvider) {
        return new ReviewOptionsFactory(analyticsProvider, toastProvider, prefsProvider);
    }

    public static ReviewOptions newInstance(Analytics analytics, ToastPresenter toastPresenter, SettingsStore settingsStore) {
        return new ReviewOptions(analytics, toastPresenter, settingsStore);
    }

    @Override
    public ReviewOptions get() {
        // Providers are resolved in argument order, analytics first; nothing is cached, so two get
        // calls yield two ReviewOptions.
        return newInstance((Analytics) this.analyticsProvider.get(), (ToastPresenter) this.toastProvider.get(), (SettingsStore) this.prefsProvider.get());
    }
}
