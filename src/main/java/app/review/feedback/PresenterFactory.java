/*
 * Dagger factory for RatingDialogController. Each call to get pulls an Analytics, a ToastPresenter
 * and a SettingsStore from its three providers and passes them to newInstance, so every get builds
 * a new controller. The providers are raw-typed, so each value is cast to its expected type as it
 * is retrieved.
 */
package app.review.feedback;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory {
    private final Provider analyticsProvider;
    private final Provider toastProvider;
    private final Provider prefsProvider;

    @Override
    public RatingDialogController get() {
        // A provider that yields the wrong type fails here with a ClassCastException, not when the
        // factory is constructed.
        return newInstance(
                (Analytics) this.analyticsProvider.get(),
                (ToastPresenter) this.toastProvider.get(),
                (SettingsStore) this.prefsProvider.get()
        );
    }

    public PresenterFactory(Provider analyticsProvider, Provider toastProvider, Provider prefsProvider) {
        this.analyticsProvider = analyticsProvider;
        this.toastProvider = toastProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static PresenterFactory create(Provider analyticsProvider, Provider toastProvider, Provider prefsProvider) {
        return new PresenterFactory(analyticsProvider, toastProvider, prefsProvider);
    }

    public static RatingDialogController newInstance(Analytics analytics, ToastPresenter toastPresenter, SettingsStore prefs) {
        return new RatingDialogController(analytics, toastPresenter, prefs);
    }
}
