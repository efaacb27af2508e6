/*
 * Declares the application-wide component, with accessors for the screen view models, factories
 * and builders for feature subcomponents, and inject methods that fill the injected members of
 * activities, fragments, workers and the App object. A component is created through Builder, which
 * receives the Application before build() is called.
 */
package com.melrolio.torrelia.di;

import android.app.Application;

import app.log.LogComponent;
import app.note.FeatureNoteComponent;
import renvozo.RenvoZoComponent;
import app.premium.PremiumComponent;
import app.review.ReviewComponent;

import com.melrolio.torrelia.App;
import com.melrolio.torrelia.domain.worker.KickoffWorker;
import com.melrolio.torrelia.domain.worker.LogCleanerWorker;
import com.melrolio.torrelia.domain.worker.TorreLiaWorker;
import com.melrolio.torrelia.domain.worker.SyncMarkdownWorker;
import com.melrolio.torrelia.domain.worker.SyncWorker;
import com.melrolio.torrelia.features.note.presentation.PrimingPreviewActivity;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailActivity;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailFragment;
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity;
import com.melrolio.torrelia.presentation.MainActivity;
import com.melrolio.torrelia.presentation.MainActivityViewModel;
import com.melrolio.torrelia.presentation.dashboard.DashboardFragment;
import com.melrolio.torrelia.presentation.dashboard.DashboardViewModel;
import com.melrolio.torrelia.presentation.settings.InfoFragment;
import com.melrolio.torrelia.presentation.settings.SettingsFragment;
import com.melrolio.torrelia.presentation.settings.SourcesFragment;
import com.melrolio.torrelia.presentation.settings.SourcesViewModel;
import com.melrolio.torrelia.presentation.settings.SpiralSettingsViewModel;
import com.melrolio.torrelia.presentation.spirals.SpiralsFragment;
import com.melrolio.torrelia.presentation.spirals.SpiralsViewModel;
import com.melrolio.torrelia.presentation.study.StudyFragment;
import com.melrolio.torrelia.presentation.study.StudyViewModel;

public interface AppComponent extends ApplicationComponent {
    StudyViewModel getStudyViewModel();
    SpiralsViewModel getSpiralsViewModel();
    SourcesViewModel getSourcesViewModel();
    /**
     * Returns the spiral settings view model, even though the method name is shorter.
     */
    SpiralSettingsViewModel getSettingsViewModel();
    DashboardViewModel getDashboardViewModel();
    MainActivityViewModel getMainActivityViewModel();
    /**
     * Returns a factory or builder type declared in a feature package rather than a finished
     * component.
     */
    LogComponent.Factory logComponent();
    ReviewComponent.ReviewComponentFactory reviewComponent();
    PremiumComponent.PremiumComponentFactory premiumComponent();
    FeatureNoteComponent.Factory noteComponent();
    RenvoZoComponent.RenvoZoComponentBuilder renvoZoComponent();
    /**
     * Overloads are chosen by the argument's static type at compile time, so the caller must pass
     * a reference typed as the exact class; a reference typed as a shared supertype would not
     * select the intended method.
     */
    void inject(MainActivity mainActivity);
    void inject(StudyFragment studyFragment);
    void inject(SpiralsFragment spiralsFragment);
    void inject(SourcesFragment sourcesFragment);
    void inject(SettingsFragment settingsFragment);
    void inject(DashboardFragment dashboardFragment);
    void inject(InfoFragment infoFragment);
    void inject(App app);
    void inject(KickoffWorker kickoffWorker);
    void inject(SyncWorker syncWorker);
    /**
     * Takes SyncMarkdownWorker despite the parameter name, so it is a separate overload from the
     * SyncWorker one above.
     */
    void inject(SyncMarkdownWorker syncWorker);
    void inject(LogCleanerWorker logCleanerWorker);
    void inject(TorreLiaWorker torreLiaWorker);
    void inject(SpiralDetailFragment spiralDetailFragment);
    void inject(SpiralDetailActivity spiralDetailActivity);
    void inject(PrimingPreviewActivity primingPreviewActivity);
    void inject(PremiumActivity premiumActivity);
    /**
     * Takes the Application, and build() then returns the assembled component.
     */
    interface Builder {
        Builder application(Application application);
        AppComponent build();
    }
}
