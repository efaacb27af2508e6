/*
 * Lists what the dependency graph hands to the main screens. The get methods return view models
 * built with their dependencies already supplied. Each inject method fills the @Inject fields of
 * the instance passed in, so a screen must call it before reading those fields. A new screen needs
 * its own inject overload here.
 */
package com.melrolio.torrelia.di;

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

/**
 * The part of AppComponent the main screens reach through getComponent() and getAppInjector():
 * their view models and their field injection. AppComponent extends it.
 */
public interface ApplicationComponent {
    StudyViewModel getStudyViewModel();
    SpiralsViewModel getSpiralsViewModel();
    SourcesViewModel getSourcesViewModel();
    SpiralSettingsViewModel getSettingsViewModel();
    DashboardViewModel getDashboardViewModel();
    MainActivityViewModel getMainActivityViewModel();
    /**
     * Dagger chooses the overload by the argument's static type, so each screen must pass itself
     * as its own class, not as a base Activity or Fragment.
     */
    void inject(MainActivity mainActivity);
    void inject(StudyFragment studyFragment);
    void inject(SpiralsFragment spiralsFragment);
    void inject(SourcesFragment sourcesFragment);
    void inject(SettingsFragment settingsFragment);
    void inject(DashboardFragment dashboardFragment);
    void inject(InfoFragment infoFragment);
}
