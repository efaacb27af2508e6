/*
 * Fills a ReviewActivity's eight dependency fields from Dagger providers. create wraps the
 * constructor, and injectMembers pulls one value from each provider, casts it to the field's type
 * and hands it to the matching static inject method, which writes the field directly. The static
 * setters also let other code set a single field without a provider. Each injectMembers call asks
 * every provider again, so whether the activity gets shared or fresh objects depends on how each
 * provider was bound.
 */
package com.melrolio.torrelia.features.review.presentation;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.RetentionCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.review.feedback.RatingDialogController;

/**
 * As a MembersInjector it sets fields on an activity that already exists rather than creating one.
 */
public final class ReviewActivityInjector implements MembersInjector<ReviewActivity> {
    private final Provider analyticsProvider;
    private final Provider feedbackCenterProvider;
    private final Provider notebookCenterProvider;
    private final Provider prefsProvider;
    private final Provider retentionCenterProvider;
    private final Provider reviewOptionsProvider;
    private final Provider tagCenterProvider;
    private final Provider toastProvider;

    /**
     * Parameter order here differs from field declaration order; create and any caller must pass
     * providers in this same order, since all share the type Provider and a swap would
     * only fail at the cast.
     */
    public ReviewActivityInjector(Provider retentionCenterProvider, Provider notebookCenterProvider, Provider tagCenterProvider, Provider analyticsProvider, Provider toastProvider, Provider reviewOptionsProvider, Provider feedbackCenterProvider, Provider prefsProvider) {
        this.retentionCenterProvider = retentionCenterProvider;
        this.notebookCenterProvider = notebookCenterProvider;
        this.tagCenterProvider = tagCenterProvider;
        this.analyticsProvider = analyticsProvider;
        this.toastProvider = toastProvider;
        this.reviewOptionsProvider = reviewOptionsProvider;
        this.feedbackCenterProvider = feedbackCenterProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Static entry point taking the same parameter order as the constructor; it adds no logic of
     * its own.
     */
    public static MembersInjector<ReviewActivity> create(Provider retentionCenterProvider, Provider notebookCenterProvider, Provider tagCenterProvider, Provider analyticsProvider, Provider toastProvider, Provider reviewOptionsProvider, Provider feedbackCenterProvider, Provider prefsProvider) {
        return new ReviewActivityInjector(retentionCenterProvider, notebookCenterProvider, tagCenterProvider, analyticsProvider, toastProvider, reviewOptionsProvider, feedbackCenterProvider, prefsProvider);
    }

    /**
     * Each static inject method assigns one field with no null check, so a null argument leaves
     * that field null; the fields are written directly, so they must be visible from this package.
     */
    public static void injectAnalytics(ReviewActivity instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The field is named feedbackCenter but holds a RatingDialogController, matching the provider
     * of the same name.
     */
    public static void injectFeedbackCenter(ReviewActivity instance, RatingDialogController ratingDialogController) {
        instance.feedbackCenter = ratingDialogController;
    }

    public static void injectNotebookCenter(ReviewActivity instance, NotebookCenter notebookCenter) {
        instance.notebookCenter = notebookCenter;
    }

    public static void injectPrefs(ReviewActivity instance, SettingsStore settingsStore) {
        instance.prefs = settingsStore;
    }

    public static void injectRetentionCenter(ReviewActivity instance, RetentionCenter retentionCenter) {
        instance.retentionCenter = retentionCenter;
    }

    public static void injectReviewOptions(ReviewActivity instance, ReviewOptions reviewOptions) {
        instance.reviewOptions = reviewOptions;
    }

    public static void injectTagCenter(ReviewActivity instance, TagCenter tagCenter) {
        instance.tagCenter = tagCenter;
    }

    public static void injectToast(ReviewActivity instance, ToastPresenter toastPresenter) {
        instance.toast = toastPresenter;
    }

    /**
     * Fields are set in constructor-parameter order, retention center first and preferences last;
     * a provider that throws stops injection midway and leaves the later fields unset.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(ReviewActivity instance) {
        injectRetentionCenter(instance, (RetentionCenter) this.retentionCenterProvider.get());
        injectNotebookCenter(instance, (NotebookCenter) this.notebookCenterProvider.get());
        injectTagCenter(instance, (TagCenter) this.tagCenterProvider.get());
        injectAnalytics(instance, (Analytics) this.analyticsProvider.get());
        injectToast(instance, (ToastPresenter) this.toastProvider.get());
        // ReviewOptions comes from its own provider, separate from the analytics, toast and
        // preferences values set on the activity just before.
        injectReviewOptions(instance, (ReviewOptions) this.reviewOptionsProvider.get());
        injectFeedbackCenter(instance, (RatingDialogController) this.feedbackCenterProvider.get());
        injectPrefs(instance, (SettingsStore) this.prefsProvider.get());
    }
}
