/*
 * Builds the application's Dagger object graph. A Builder takes the Application, and
 * ApplicationComponentImpl assigns each of its provider fields once in initialize. The component
 * then hands out view models, performs member injection and opens five feature subcomponents.
 * Providers wrapped in DoubleCheck yield one object per component, such as preferences, the
 * database, the sessions, the centers, analytics and SyncService. The private helper methods
 * instead construct a fresh object on every call, though they draw their singletons from those
 * same providers. Subcomponents keep a reference to the parent and read its provider fields
 * directly, so they share the parent's singletons.
 */
package com.melrolio.torrelia.di;

import android.app.Application;

import com.melrolio.torrelia.App;
import com.melrolio.torrelia.App_MembersInjector;
import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.NotebookCenterFactory;
import com.melrolio.torrelia.core.center.RetentionCenter;
import com.melrolio.torrelia.core.center.RetentionCenterFactory;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.core.center.TagCenterFactory;
import com.melrolio.torrelia.core.note.EvernoteNoteLoader;
import com.melrolio.torrelia.core.note.EvernoteNoteLoader_Factory;
import com.melrolio.torrelia.core.note.MarkdownNoteLoader_Factory;
import com.melrolio.torrelia.core.note.NoteLoader_Factory;
import com.melrolio.torrelia.core.note.NotionNoteLoader_Factory;
import com.melrolio.torrelia.core.note.OneNoteNoteLoader_Factory;
import com.melrolio.torrelia.core.note.RoamNoteLoader_Factory;
import com.melrolio.torrelia.core.note.TwitterNoteLoader_Factory;
import com.melrolio.torrelia.core.sources.KindleSource;
import com.melrolio.torrelia.core.sources.KindleSource_Factory;
import com.melrolio.torrelia.core.sources.MarkdownImporter;
import com.melrolio.torrelia.core.sources.NotebookSource_Factory;
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager;
import com.melrolio.torrelia.core.sources.OneNoteSource_Factory;
import com.melrolio.torrelia.core.sources.RoamImporter;
import com.melrolio.torrelia.core.sources.SpiralSource_Factory;
import com.melrolio.torrelia.data.ApplicationFactory;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.db.TorreLiaDatabase;
import com.melrolio.torrelia.data.di.AppModule;
import com.melrolio.torrelia.data.di.DatabaseFactory;
import com.melrolio.torrelia.data.di.EvernoteSessionFactory;
import com.melrolio.torrelia.data.di.EvernoteSessionLightFactory;
import com.melrolio.torrelia.data.di.OneNoteAuthAdapterFactory;
import com.melrolio.torrelia.data.di.OneNoteSessionLightFactory;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.dto.EvernoteDTOFactory;
import com.melrolio.torrelia.data.dto.NotionDTO;
import com.melrolio.torrelia.data.dto.NotionDTOFactory;
import com.melrolio.torrelia.data.dto.OneNoteDto;
import com.melrolio.torrelia.data.dto.OneNoteDTOFactory;
import com.melrolio.torrelia.data.remote.EvernoteRemoteFactory;
import com.melrolio.torrelia.data.remote.MsaAuthRemoteFactory;
import com.melrolio.torrelia.data.remote.NeuraRemoteFactory;
import com.melrolio.torrelia.data.remote.OneNoteRepository;
import com.melrolio.torrelia.data.repository.DatabaseRepositoryFactory;
import com.melrolio.torrelia.data.repository.ExportRepositoryFactory;
import com.melrolio.torrelia.data.repository.FeedbackRepository;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.NotebookRepositoryFactory;
import com.melrolio.torrelia.data.repository.PrimingRepository;
import com.melrolio.torrelia.data.repository.RemoteRepositoryFactory;
import com.melrolio.torrelia.data.repository.ResourceRepositoryFactory;
import com.melrolio.torrelia.data.repository.RetentionRepository;
import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.data.repository.SettingsRepositoryFactory;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.data.repository.StatsRepositoryFactory;
import com.melrolio.torrelia.data.repository.SyncRepositoryFactory;
import com.melrolio.torrelia.data.repository.TagRepositoryFactory;
import com.melrolio.torrelia.data.source.EvernoteConnectionManager;
import com.melrolio.torrelia.data.source.NeuraSourceFactory;
import com.melrolio.torrelia.data.source.AuthFlow;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.domain.study.StudyFactory;
import com.melrolio.torrelia.domain.study.StudyFilterDialog;
import com.melrolio.torrelia.domain.sync.SyncService;
import com.melrolio.torrelia.domain.sync.SyncServiceFactory;
import com.melrolio.torrelia.domain.usecase.ShowPrimingUseCase;
import com.melrolio.torrelia.domain.usecase.dashboard.RetentionDataUseCase;
import com.melrolio.torrelia.domain.usecase.dashboard.SpiralsCountUseCase;
import com.melrolio.torrelia.domain.usecase.dashboard.TodaysQueueCountUseCase;
import com.melrolio.torrelia.domain.usecase.dashboard.UnreviewedUseCase;
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteChunkSyncUseCase;
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteChunkSyncUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteFullSyncUseCase;
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteFullSyncUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteSyncNoteObserversUseCase;
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteSyncNoteObserversUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.evernote.GetSpiralNotesUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.evernote.GetNotesFromNotebooksUseCase;
import com.melrolio.torrelia.domain.usecase.evernote.GetNotesFromNotebooksUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.evernote.GetNotesFromTagsUseCase;
import com.melrolio.torrelia.domain.usecase.evernote.GetNotesFromTagsUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.evernote.GetSpiralNotesUseCase;
import com.melrolio.torrelia.domain.usecase.notion.NotionSync;
import com.melrolio.torrelia.domain.usecase.notion.NotionSyncFactory;
import com.melrolio.torrelia.domain.usecase.onenote.GetNotesFromSectionsUseCase;
import com.melrolio.torrelia.domain.usecase.onenote.GetNotesFromSectionsUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteChunkSyncUseCase;
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteChunkSyncUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteFullSyncUseCase;
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteFullSyncUseCaseFactory;
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteSyncNoteObserversUseCase;
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteSyncNoteObserversUseCaseFactory;
import com.melrolio.torrelia.domain.worker.KickoffScheduler;
import com.melrolio.torrelia.domain.worker.KickoffWorker;
import com.melrolio.torrelia.domain.worker.KickoffWorker_MembersInjector;
import com.melrolio.torrelia.domain.worker.LogCleanerWorker;
import com.melrolio.torrelia.domain.worker.LogCleanerWorker_MembersInjector;
import com.melrolio.torrelia.domain.worker.TorreLiaWorker;
import com.melrolio.torrelia.domain.worker.TorreLiaWorker_MembersInjector;
import com.melrolio.torrelia.domain.worker.SyncMarkdownWorker;
import com.melrolio.torrelia.domain.worker.SyncMarkdownWorker_MembersInjector;
import com.melrolio.torrelia.domain.worker.SyncWorker;
import com.melrolio.torrelia.domain.worker.SyncWorker_MembersInjector;
import com.melrolio.torrelia.features.logs.domain.usecase.ClearLogsUseCase;
import com.melrolio.torrelia.features.logs.domain.usecase.GetWorkLogsUseCase;
import com.melrolio.torrelia.features.logs.domain.usecase.SendLogsUseCase;
import com.melrolio.torrelia.features.logs.domain.usecase.SendSpiralsUseCase;
import com.melrolio.torrelia.features.logs.presentation.LogActivity;
import com.melrolio.torrelia.features.logs.presentation.LogActivity_MembersInjector;
import com.melrolio.torrelia.features.logs.presentation.LogViewModel;
import com.melrolio.torrelia.features.note.presentation.NoteFragment_MembersInjector;
import com.melrolio.torrelia.features.note.presentation.NoteWallpaper;
import com.melrolio.torrelia.features.note.presentation.NoteWallpaperFactory;
import com.melrolio.torrelia.features.note.presentation.PrimingPreviewActivity;
import com.melrolio.torrelia.features.note.presentation.PrimingPreviewActivity_MembersInjector;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailActivity;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailFragment;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailFragment_MembersInjector;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailViewModel;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailViewModelFactoryProvider;
import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoActivity;
import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoViewModel;
import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoViewModel_Factory;
import com.melrolio.torrelia.features.premium.PremiumManager;
import com.melrolio.torrelia.features.premium.PremiumViewModel_Factory;
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity;
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity_MembersInjector;
import com.melrolio.torrelia.features.review.presentation.ReviewActivity;
import com.melrolio.torrelia.features.review.presentation.ReviewActivityInjector;
import com.melrolio.torrelia.features.review.presentation.ReviewOptions;
import com.melrolio.torrelia.features.review.presentation.ReviewOptionsFactory;
import com.melrolio.torrelia.features.review.presentation.ReviewViewModel;
import com.melrolio.torrelia.features.review.presentation.ReviewViewModelFactoryImpl;
import com.melrolio.torrelia.features.toast.ToastPresenter;
import com.melrolio.torrelia.features.toast.ToastPresenterFactory;
import com.melrolio.torrelia.presentation.MainActivity;
import com.melrolio.torrelia.presentation.MainActivityViewModel;
import com.melrolio.torrelia.presentation.MainActivity_MembersInjector;
import com.melrolio.torrelia.presentation.dashboard.DashboardFragment;
import com.melrolio.torrelia.presentation.dashboard.DashboardFragment_MembersInjector;
import com.melrolio.torrelia.presentation.dashboard.DashboardViewModel;
import com.melrolio.torrelia.presentation.settings.InfoFragment;
import com.melrolio.torrelia.presentation.settings.InfoFragment_MembersInjector;
import com.melrolio.torrelia.presentation.settings.SettingsFragment;
import com.melrolio.torrelia.presentation.settings.SettingsFragment_MembersInjector;
import com.melrolio.torrelia.presentation.settings.SourcesFragment;
import com.melrolio.torrelia.presentation.settings.SourcesFragment_MembersInjector;
import com.melrolio.torrelia.presentation.settings.SourcesViewModel;
import com.melrolio.torrelia.presentation.settings.SpiralSettingsViewModel;
import com.melrolio.torrelia.presentation.spirals.SpiralsFragment;
import com.melrolio.torrelia.presentation.spirals.SpiralsMembersInjector;
import com.melrolio.torrelia.presentation.spirals.SpiralsViewModel;
import com.melrolio.torrelia.presentation.study.StudyFragment;
import com.melrolio.torrelia.presentation.study.StudyFragment_MembersInjector;
import com.melrolio.torrelia.presentation.study.StudyViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.dialogs.AppDialogs;
import app.review.feedback.PresenterFactory;
import app.review.feedback.RatingDialogController;
import app.log.LogComponent;
import app.note.FeatureNoteComponent;
import renvozo.RenvoZoComponent;
import app.premium.PremiumComponent;
import app.review.ReviewComponent;
import app.tasks.QueueNotifier;
import app.tasks.SpiralCleaner;
import app.spiral.usecase.NoteObserverSpiralCreator;
import app.spiral.usecase.NoteObserverSpiralCreatorFactory;
import app.spiral.usecase.ObservedNoteSpiralFilter;
import app.spiral.usecase.ObservedNoteSpiralFilterFactory;
import app.spiral.usecase.StudyQueueUseCase;
import app.spiral.usecase.StudyQueueUseCaseFactory;

/**
 * Holds only a static entry point; the private constructor blocks instantiation, so builder() is
 * the one way in. The rawtypes and unchecked suppressions cover the raw Provider fields below,
 * whose get() results are cast to concrete types at each call site, so a wrong cast surfaces only
 * as a ClassCastException when that line runs.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  // Returns a new Builder on each call. Every build() creates a separate ApplicationComponentImpl
  // with its own DoubleCheck providers, so two built components never share a singleton such as
  // the database or preferences.
  public static AppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  // Collects the single required input, the Application, and turns it into a component;
  // application(...) has to run before build().
  private static final class Builder implements AppComponent.Builder {
    @Override
    public Builder application(Application application) {
      // Rejects null at once with a NullPointerException, so a null Application fails here rather
      // than later inside some provider.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called, since the field is then
      // still null. The AppModule is created here with its no-argument constructor and goes only
      // to initialize, where the database, Evernote session, light session and OneNote
      // auth-adapter factories receive it.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new ApplicationComponentImpl(new AppModule(), application);
    }

    private Application application;
  }

  private static final class ApplicationComponentImpl implements AppComponent {
    /**
     * Self-reference handed to each subcomponent builder, which passes it on so the subcomponent
     * can call this component's helper methods and read its provider fields.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Kept as a plain field because several view models and use cases take the Application
     * directly in their constructors rather than through applicationProvider.
     */
    private final Application application;

    /**
     * Every Provider field below is raw, starts null and is assigned exactly once in initialize,
     * which the constructor calls before returning, so outside callers only ever see them filled.
     * Fields wrapped in DoubleCheck return one shared instance on every get(); the others hold the
     * bare factory, which this component does not cache.
     */
    private Provider applicationProvider;

    private Provider torreLiaPreferencesProvider;

    private Provider provideDbProvider;

    private Provider provideEvernoteSessionProvider;

    private Provider evernoteRemoteProvider;

    private Provider logRepositoryProvider;

    /**
     * Analytics singleton, read through this one DoubleCheck instance by the view models, workers,
     * activities, fragments and subcomponents below.
     */
    private Provider provideAnalytics$app_releaseProvider;

    private Provider provideEvernoteSessionLightProvider;

    private Provider evernoteSourceProvider;

    private Provider evernoteDTOProvider;

    private Provider tagRepositoryProvider;

    private Provider spiralRepositoryProvider;

    private Provider tagCenterProvider;

    private Provider notebookRepositoryProvider;

    private Provider oneNoteDTOProvider;

    private Provider noteObserverRepositoryProvider;

    private Provider notebookCenterProvider;

    private Provider generateSpiralsUseCaseProvider;

    private Provider notionDTOProvider;

    private Provider resourceRepositoryProvider;

    private Provider markdownSourceProvider;

    private Provider oneNoteRemoteProvider;

    private Provider provideOneNoteAuthAdapterProvider;

    private Provider provideOneNoteSessionLightProvider;

    private Provider oneNoteSourceProvider;

    private Provider kindleSourceProvider;

    private Provider roamSourceProvider;

    private Provider appToastProvider;

    private Provider notionSyncProvider;

    private Provider noteWallpaperProvider;

    private Provider billingProvider;

    private Provider retentionRepositoryProvider;

    private Provider retentionCenterProvider;

    private Provider evernoteSyncNoteObserversUseCaseProvider;

    private Provider getNotesFromSpiralTagUseCaseProvider;

    private Provider getNotesFromTagsUseCaseProvider;

    private Provider getNotesFromNotebooksUseCaseProvider;

    private Provider evernoteFullSyncUseCaseProvider;

    private Provider evernoteChunkSyncUseCaseProvider;

    private Provider oneNoteSyncNoteObserversUseCaseProvider;

    private Provider getNotesFromSectionsUseCaseProvider;

    private Provider oneNoteFullSyncUseCaseProvider;

    private Provider oneNoteChunkSyncUseCaseProvider;

    private Provider syncServiceProvider;

    private Provider studyFilterProvider;

    private Provider neuraRemoteProvider;

    private Provider neuraRepositoryProvider;

    private Provider primingRepositoryProvider;

    private Provider evernoteNoteLoaderProvider;

    private Provider oneNoteNoteLoaderProvider;

    private Provider roamNoteLoaderProvider;

    private Provider twitterNoteLoaderProvider;

    private Provider markdownNoteLoaderProvider;

    private Provider notionNoteLoaderProvider;

    private Provider feedbackCenterProvider;

    private Provider reviewOptionsProvider;

    private Provider filterUseCaseProvider;

    private Provider getSpiralsForReviewUseCaseProvider;

    /**
     * Stores the Application before wiring; initialize reads its own parameters, not this field,
     * to build applicationProvider and the module-backed providers.
     */
    private ApplicationComponentImpl(AppModule appModuleParam,
        Application applicationParam) {
      this.application = applicationParam;
      initialize(appModuleParam, applicationParam);
    }

    /**
     * Builds a fresh StudyQueueUseCase each call from the shared preferences plus a new
     * SpiralRepository, ObservedNoteSpiralFilter and RetentionRepository; only the database and
     * preferences underneath are shared. The review subcomponent does not come here but takes
     * getSpiralsForReviewUseCaseProvider, set up at the end of initialize.
     */
    private StudyQueueUseCase getSpiralsForReviewUseCase() {
      return new StudyQueueUseCase((SettingsStore) torreLiaPreferencesProvider.get(), spiralRepository(), filterUseCase(), retentionRepository());
    }

    /**
     * New repository per call over the shared database and preferences; every helper that needs
     * spiral data calls this, so one view model may hold several distinct SpiralRepository objects
     * pointing at the same database.
     */
    private SpiralRepository spiralRepository() {
      return new SpiralRepository((TorreLiaDatabase) provideDbProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get());
    }

    /**
     * Combines the tag and notebook center singletons with preferences; a new filter object is
     * returned on each call.
     */
    private ObservedNoteSpiralFilter filterUseCase() {
      return new ObservedNoteSpiralFilter((TagCenter) tagCenterProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get());
    }

    /**
     * New RetentionRepository per call over the one shared database.
     */
    private RetentionRepository retentionRepository() {
      return new RetentionRepository((TorreLiaDatabase) provideDbProvider.get());
    }

    /**
     * Order matters here: each factory receives the current value of the provider fields passed to
     * it, so a field must be assigned above every line that passes it. Moving the analytics line
     * above the log line, for example, would hand AnalyticsFactory a null provider. Wrapping in
     * DoubleCheck is what makes an object a component-wide singleton; the other fields keep the
     * bare factory.
     */
    private void initialize(final AppModule appModuleParam,
        final Application applicationParam) {
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // Preferences are held in DoubleCheck, so every consumer in this component shares one
      // TorreLiaPreferences instance.
      this.torreLiaPreferencesProvider = DoubleCheck.provider(ApplicationFactory.create(applicationProvider));
      // The database is held in DoubleCheck, so every repository built here wraps the same
      // TorreLiaDatabase.
      this.provideDbProvider = DoubleCheck.provider(DatabaseFactory.create(appModuleParam, applicationProvider));
      // The Evernote session singleton feeds two consumers, the remote on the next line and the
      // light session a few lines down, so both sit on one session object.
      this.provideEvernoteSessionProvider = DoubleCheck.provider(EvernoteSessionFactory.create(appModuleParam, applicationProvider));
      this.evernoteRemoteProvider = DoubleCheck.provider(EvernoteRemoteFactory.create(provideEvernoteSessionProvider));
      // logRepositoryProvider is filled by SettingsRepositoryFactory from preferences and database
      // and is not cached, unlike the analytics on the next line that depends on it. It also goes
      // to the Evernote and OneNote DTO factories, the markdown source, Notion sync and the
      // RenvoZo view model factory.
      this.logRepositoryProvider = SettingsRepositoryFactory.create(torreLiaPreferencesProvider, provideDbProvider);
      this.provideAnalytics$app_releaseProvider = DoubleCheck.provider(AnalyticsFactory.create(applicationProvider, logRepositoryProvider));
      this.provideEvernoteSessionLightProvider = DoubleCheck.provider(EvernoteSessionLightFactory.create(appModuleParam, provideEvernoteSessionProvider));
      // evernoteSourceProvider comes from NeuraSourceFactory and is read as
      // EvernoteConnectionManager by MainActivity, its view model, SourcesFragment,
      // SourcesViewModel and SpiralsFragment, all sharing one instance.
      this.evernoteSourceProvider = DoubleCheck.provider(NeuraSourceFactory.create(applicationProvider, provideAnalytics$app_releaseProvider, torreLiaPreferencesProvider, provideEvernoteSessionLightProvider));
      // Evernote DTO singleton, read as EvernoteRepository by each Evernote use case, so they all
      // reach Evernote through the same object. It takes the remote, the source, analytics and the
      // log provider, which is why it follows all four.
      this.evernoteDTOProvider = DoubleCheck.provider(EvernoteDTOFactory.create(evernoteRemoteProvider, evernoteSourceProvider, provideAnalytics$app_releaseProvider, logRepositoryProvider, applicationProvider));
      // tagRepositoryProvider is filled by ExportRepositoryFactory and, on the next line,
      // spiralRepositoryProvider by SyncRepositoryFactory; neither is cached. The tag center below
      // is their first consumer, and spiralRepositoryProvider also reaches the sources, Notion
      // sync, the use-case providers and both note-loading subcomponents.
      this.tagRepositoryProvider = ExportRepositoryFactory.create(provideDbProvider);
      this.spiralRepositoryProvider = SyncRepositoryFactory.create(provideDbProvider, torreLiaPreferencesProvider);
      this.tagCenterProvider = DoubleCheck.provider(TagCenterFactory.create(tagRepositoryProvider, provideAnalytics$app_releaseProvider, evernoteDTOProvider, spiralRepositoryProvider, torreLiaPreferencesProvider));
      this.notebookRepositoryProvider = NotebookRepositoryFactory.create(provideDbProvider);
      // Assigns provideOneNoteAuthAdapterProvider inside the argument, so the OneNote auth adapter
      // singleton exists before the remote wraps it. The OneNote light session further down reuses
      // the same field, which would still be null there if this nested assignment were moved below
      // it.
      this.oneNoteRemoteProvider = DoubleCheck.provider(MsaAuthRemoteFactory.create(provideOneNoteAuthAdapterProvider = DoubleCheck.provider(OneNoteAuthAdapterFactory.create(appModuleParam, applicationProvider))));
      // Unlike the Evernote DTO, oneNoteDTOProvider is not cached, so each get() goes back to
      // OneNoteDTOFactory; only the remote inside is shared. The notebook center, resource
      // repository and OneNote use-case providers all take this provider.
      this.oneNoteDTOProvider = OneNoteDTOFactory.create(oneNoteRemoteProvider, provideAnalytics$app_releaseProvider, logRepositoryProvider);
      this.noteObserverRepositoryProvider = DatabaseRepositoryFactory.create(provideDbProvider);
      // The notebook center singleton spans both services: it takes the Evernote DTO and the
      // OneNote DTO provider, plus the notebook and note-observer repositories, so it has to
      // follow all four.
      this.notebookCenterProvider = DoubleCheck.provider(NotebookCenterFactory.create(notebookRepositoryProvider, evernoteDTOProvider, oneNoteDTOProvider, noteObserverRepositoryProvider, torreLiaPreferencesProvider, provideAnalytics$app_releaseProvider));
      // generateSpiralsUseCaseProvider yields NoteObserverSpiralCreator objects from preferences
      // and the spiral repository provider; the markdown, Kindle and Roam sources, Notion sync and
      // the OneNote observer sync all take it.
      this.generateSpiralsUseCaseProvider = NoteObserverSpiralCreatorFactory.create(torreLiaPreferencesProvider, spiralRepositoryProvider);
      this.notionDTOProvider = DoubleCheck.provider(NotionDTOFactory.create(torreLiaPreferencesProvider));
      // The resource repository draws on all three DTO providers. It is not cached and feeds the
      // markdown source and the six note loaders near the end of this method.
      this.resourceRepositoryProvider = ResourceRepositoryFactory.create(applicationProvider, evernoteDTOProvider, oneNoteDTOProvider, notionDTOProvider, provideAnalytics$app_releaseProvider);
      // markdownSourceProvider comes from NotebookSource_Factory with ten providers and is read as
      // MarkdownImporter; this singleton is shared by MainActivity, its view model,
      // SyncMarkdownWorker and SyncService.
      this.markdownSourceProvider = DoubleCheck.provider(NotebookSource_Factory.create(generateSpiralsUseCaseProvider, resourceRepositoryProvider, torreLiaPreferencesProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, notebookCenterProvider, tagCenterProvider, applicationProvider, provideAnalytics$app_releaseProvider, logRepositoryProvider));
      this.provideOneNoteSessionLightProvider = DoubleCheck.provider(OneNoteSessionLightFactory.create(appModuleParam, provideOneNoteAuthAdapterProvider));
      this.oneNoteSourceProvider = DoubleCheck.provider(OneNoteSource_Factory.create(applicationProvider, torreLiaPreferencesProvider, provideAnalytics$app_releaseProvider, provideOneNoteSessionLightProvider));
      this.kindleSourceProvider = DoubleCheck.provider(KindleSource_Factory.create(noteObserverRepositoryProvider, spiralRepositoryProvider, generateSpiralsUseCaseProvider, notebookCenterProvider, applicationProvider, provideAnalytics$app_releaseProvider));
      // roamSourceProvider comes from SpiralSource_Factory and is read as RoamImporter by the main
      // view model; like the Kindle source above it reuses the spiral creator and both repository
      // providers.
      this.roamSourceProvider = DoubleCheck.provider(SpiralSource_Factory.create(generateSpiralsUseCaseProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, tagCenterProvider, applicationProvider, provideAnalytics$app_releaseProvider, torreLiaPreferencesProvider));
      // The toast provider is not cached. It goes to the Notion sync, billing, study filter,
      // feedback and review option singletons, while injection sites use appToast() instead.
      this.appToastProvider = ToastPresenterFactory.create(applicationProvider);
      // Notion sync singleton shared by the main view model, SourcesFragment and SyncService; it
      // must follow every provider it takes, the toast provider being the last of them.
      this.notionSyncProvider = DoubleCheck.provider(NotionSyncFactory.create(torreLiaPreferencesProvider, notebookCenterProvider, notionDTOProvider, tagCenterProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, generateSpiralsUseCaseProvider, appToastProvider, logRepositoryProvider));
      // NoteWallpaper singleton, shared by SpiralDetailActivity, PrimingPreviewActivity and
      // ShowPrimingUseCase on both the parent and note-subcomponent paths.
      this.noteWallpaperProvider = DoubleCheck.provider(NoteWallpaperFactory.create(provideAnalytics$app_releaseProvider, torreLiaPreferencesProvider, applicationProvider));
      // billingProvider is built by PremiumViewModel_Factory and read as PremiumManager. As a singleton
      // it is shared by App, PremiumActivity, SettingsFragment and SourcesViewModel.
      this.billingProvider = DoubleCheck.provider(PremiumViewModel_Factory.create(torreLiaPreferencesProvider, provideAnalytics$app_releaseProvider, appToastProvider, applicationProvider));
      // retentionRepositoryProvider is filled by StatsRepositoryFactory and is not cached; the
      // retention center wraps it on the next line, and the study queue provider and review view
      // model factory also take it.
      this.retentionRepositoryProvider = StatsRepositoryFactory.create(provideDbProvider);
      // Retention center singleton; StudyViewModel, SpiralDetailFragment and ReviewActivity all
      // get this one object.
      this.retentionCenterProvider = DoubleCheck.provider(RetentionCenterFactory.create(retentionRepositoryProvider));
      // The ten Evernote and OneNote use-case providers from here to the OneNote chunk sync are
      // not cached and are passed only into SyncServiceFactory. The main view model builds its own
      // copies through the private helper methods, so those are distinct objects from the ones
      // SyncService receives.
      this.evernoteSyncNoteObserversUseCaseProvider = EvernoteSyncNoteObserversUseCaseFactory.create(torreLiaPreferencesProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, evernoteDTOProvider, provideAnalytics$app_releaseProvider);
      this.getNotesFromSpiralTagUseCaseProvider = GetSpiralNotesUseCaseFactory.create(torreLiaPreferencesProvider, evernoteDTOProvider, tagCenterProvider, provideAnalytics$app_releaseProvider);
      this.getNotesFromTagsUseCaseProvider = GetNotesFromTagsUseCaseFactory.create(torreLiaPreferencesProvider, evernoteDTOProvider, provideAnalytics$app_releaseProvider);
      this.getNotesFromNotebooksUseCaseProvider = GetNotesFromNotebooksUseCaseFactory.create(torreLiaPreferencesProvider, evernoteDTOProvider, provideAnalytics$app_releaseProvider);
      // Full and chunk sync take overlapping inputs: both reuse the observer-sync, tags and
      // notebooks providers, while only the full sync takes the spiral-tag provider and the
      // Application.
      this.evernoteFullSyncUseCaseProvider = EvernoteFullSyncUseCaseFactory.create(evernoteSyncNoteObserversUseCaseProvider, getNotesFromSpiralTagUseCaseProvider, getNotesFromTagsUseCaseProvider, notebookCenterProvider, tagCenterProvider, getNotesFromNotebooksUseCaseProvider, torreLiaPreferencesProvider, evernoteDTOProvider, provideAnalytics$app_releaseProvider, applicationProvider);
      this.evernoteChunkSyncUseCaseProvider = EvernoteChunkSyncUseCaseFactory.create(evernoteSyncNoteObserversUseCaseProvider, getNotesFromNotebooksUseCaseProvider, getNotesFromTagsUseCaseProvider, torreLiaPreferencesProvider, evernoteDTOProvider, noteObserverRepositoryProvider, tagCenterProvider, notebookCenterProvider, provideAnalytics$app_releaseProvider);
      this.oneNoteSyncNoteObserversUseCaseProvider = OneNoteSyncNoteObserversUseCaseFactory.create(generateSpiralsUseCaseProvider, torreLiaPreferencesProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, oneNoteDTOProvider, provideAnalytics$app_releaseProvider);
      this.getNotesFromSectionsUseCaseProvider = GetNotesFromSectionsUseCaseFactory.create(oneNoteDTOProvider, notebookCenterProvider, provideAnalytics$app_releaseProvider);
      this.oneNoteFullSyncUseCaseProvider = OneNoteFullSyncUseCaseFactory.create(notebookCenterProvider, oneNoteSyncNoteObserversUseCaseProvider, getNotesFromSectionsUseCaseProvider, provideAnalytics$app_releaseProvider, torreLiaPreferencesProvider);
      this.oneNoteChunkSyncUseCaseProvider = OneNoteChunkSyncUseCaseFactory.create(notebookCenterProvider, oneNoteSyncNoteObserversUseCaseProvider, getNotesFromSectionsUseCaseProvider, noteObserverRepositoryProvider, provideAnalytics$app_releaseProvider, torreLiaPreferencesProvider);
      // SyncService is a singleton over full and chunk sync for Evernote and OneNote, Notion sync
      // and the OneNote and markdown sources; SyncWorker and SpiralsViewModel both receive this
      // same object.
      this.syncServiceProvider = DoubleCheck.provider(SyncServiceFactory.create(evernoteFullSyncUseCaseProvider, evernoteChunkSyncUseCaseProvider, oneNoteFullSyncUseCaseProvider, oneNoteChunkSyncUseCaseProvider, notionSyncProvider, torreLiaPreferencesProvider, oneNoteSourceProvider, markdownSourceProvider, provideAnalytics$app_releaseProvider));
      // Study filter singleton, read as StudyFilterDialog by StudyFragment, so every StudyFragment
      // injected by this component shares one filter.
      this.studyFilterProvider = DoubleCheck.provider(StudyFactory.create(provideAnalytics$app_releaseProvider, appToastProvider, torreLiaPreferencesProvider));
      // Assigns neuraRemoteProvider inside the argument so the remote singleton exists before the
      // repository wraps it. The repository, also a singleton, is read as FeedbackRepository by
      // the log use cases and passed to the spiral detail and review view model factories.
      this.neuraRepositoryProvider = DoubleCheck.provider(RemoteRepositoryFactory.create(neuraRemoteProvider = DoubleCheck.provider(NeuraRemoteFactory.create())));
      // primingRepositoryProvider is filled by TagRepositoryFactory and reaches only the spiral
      // detail view model factory; ShowPrimingUseCase gets its PrimingRepository from
      // primingRepository() instead.
      this.primingRepositoryProvider = TagRepositoryFactory.create(provideDbProvider);
      // Six note loader singletons, one per source type, all drawing on the resource repository
      // provider; the OneNote one also takes analytics. With the spiral repository provider they
      // make up the NoteLoader each note-loading subcomponent builds, and the Evernote loader is
      // also injected into SpiralsFragment.
      this.evernoteNoteLoaderProvider = DoubleCheck.provider(EvernoteNoteLoader_Factory.create(resourceRepositoryProvider));
      this.oneNoteNoteLoaderProvider = DoubleCheck.provider(OneNoteNoteLoader_Factory.create(resourceRepositoryProvider, provideAnalytics$app_releaseProvider));
      this.roamNoteLoaderProvider = DoubleCheck.provider(RoamNoteLoader_Factory.create(resourceRepositoryProvider));
      this.twitterNoteLoaderProvider = DoubleCheck.provider(TwitterNoteLoader_Factory.create(resourceRepositoryProvider));
      this.markdownNoteLoaderProvider = DoubleCheck.provider(MarkdownNoteLoader_Factory.create(resourceRepositoryProvider));
      this.notionNoteLoaderProvider = DoubleCheck.provider(NotionNoteLoader_Factory.create(resourceRepositoryProvider));
      // feedbackCenterProvider comes from PresenterFactory and is read as RatingDialogController
      // by ReviewActivity; it and the review options singleton on the next line take the same
      // three providers.
      this.feedbackCenterProvider = DoubleCheck.provider(PresenterFactory.create(provideAnalytics$app_releaseProvider, appToastProvider, torreLiaPreferencesProvider));
      this.reviewOptionsProvider = DoubleCheck.provider(ReviewOptionsFactory.create(provideAnalytics$app_releaseProvider, appToastProvider, torreLiaPreferencesProvider));
      // Provider-based counterparts of filterUseCase() and getSpiralsForReviewUseCase(). They come
      // last because they need the two centers and the spiral and retention repository providers
      // above, and their only consumer is the review view model factory.
      this.filterUseCaseProvider = ObservedNoteSpiralFilterFactory.create(tagCenterProvider, notebookCenterProvider, torreLiaPreferencesProvider);
      this.getSpiralsForReviewUseCaseProvider = StudyQueueUseCaseFactory.create(torreLiaPreferencesProvider, spiralRepositoryProvider, filterUseCaseProvider, retentionRepositoryProvider);
    }

    /**
     * Each inject overload forwards to a private injectX method that sets members one at a time
     * through the MembersInjector class for that type; the returned instance is discarded here.
     */
    @Override
    public void inject(App app) {
      injectApp(app);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * SpiralDetailActivity, PremiumActivity, PrimingPreviewActivity and SpiralDetailFragment can
     * be injected here or through a subcomponent. The matching bodies in NoteComponentImpl and
     * PremiumComponentImpl set the same members from the same providers, so a member added on one
     * path has to be added on the other for both to agree.
     */
    @Override
    public void inject(SpiralDetailActivity spiralDetailActivity) {
      injectSpiralDetailActivity(spiralDetailActivity);
    }

    @Override
    public void inject(PremiumActivity premiumActivity) {
      injectPremiumActivity(premiumActivity);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(InfoFragment infoFragment) {
      injectInfoFragment(infoFragment);
    }

    @Override
    public void inject(SourcesFragment sourcesFragment) {
      injectSourcesFragment(sourcesFragment);
    }

    @Override
    public void inject(StudyFragment studyFragment) {
      injectStudyFragment(studyFragment);
    }

    @Override
    public void inject(SpiralsFragment spiralsFragment) {
      injectSpiralsFragment(spiralsFragment);
    }

    @Override
    public void inject(DashboardFragment dashboardFragment) {
      injectDashboardFragment(dashboardFragment);
    }

    @Override
    public void inject(PrimingPreviewActivity primingPreviewActivity) {
      injectPrimingPreviewActivity(primingPreviewActivity);
    }

    @Override
    public void inject(SpiralDetailFragment spiralDetailFragment) {
      injectSpiralDetailFragment(spiralDetailFragment);
    }

    /**
     * The worker overloads follow the same pattern: the worker arrives already constructed by its
     * caller and only has its fields set here.
     */
    @Override
    public void inject(TorreLiaWorker torreLiaWorker) {
      injectTorreLiaWorker(torreLiaWorker);
    }

    @Override
    public void inject(SyncWorker syncWorker) {
      injectSyncWorker(syncWorker);
    }

    @Override
    public void inject(SyncMarkdownWorker syncMarkdownWorker) {
      injectSyncMarkdownWorker(syncMarkdownWorker);
    }

    @Override
    public void inject(LogCleanerWorker logCleanerWorker) {
      injectLogCleanerWorker(logCleanerWorker);
    }

    @Override
    public void inject(KickoffWorker kickoffWorker) {
      injectKickoffWorker(kickoffWorker);
    }

    /**
     * Returns a new view model on each call, with its five use cases built separately. One call
     * therefore creates four SpiralRepository objects (queue count, spirals count, unreviewed,
     * study queue), five ObservedNoteSpiralFilter objects (one per use case) and three
     * RetentionRepository objects (queue count, retention data, study queue), all over the one
     * database and preferences singleton.
     */
    @Override
    public DashboardViewModel getDashboardViewModel() {
      return new DashboardViewModel(todaysQueueCountUseCase(), spiralsCountUseCase(), retentionDataUseCase(), unreviewedUseCase(), getSpiralsForReviewUseCase(), (SettingsStore) torreLiaPreferencesProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get());
    }

    /**
     * Builds fresh full and chunk sync use cases for both services, separate from the ones
     * SyncService received; the connection managers, importers, Notion sync and the light OneNote
     * session read as AuthFlow are shared singletons. Through the helpers one call creates four
     * OneNoteDto objects, two inside each OneNote sync use case.
     */
    @Override
    public MainActivityViewModel getMainActivityViewModel() {
      return new MainActivityViewModel(evernoteFullSyncUseCase(), evernoteChunkSyncUseCase(), oneNoteFullSyncUseCase(), oneNoteChunkSyncUseCase(), (EvernoteConnectionManager) evernoteSourceProvider.get(), (MarkdownImporter) markdownSourceProvider.get(), (AuthFlow) provideOneNoteSessionLightProvider.get(), (OneNoteConnectionManager) oneNoteSourceProvider.get(), (KindleSource) kindleSourceProvider.get(), (RoamImporter) roamSourceProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get(), appToast(), (NotionSync) notionSyncProvider.get(), application);
    }

    /**
     * StudyViewModel gets the tag, notebook and retention center singletons but its own
     * SpiralRepository, and the study queue passed alongside builds a second SpiralRepository.
     */
    @Override
    public StudyViewModel getStudyViewModel() {
      return new StudyViewModel((TagCenter) tagCenterProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (RetentionCenter) retentionCenterProvider.get(), spiralRepository(), getSpiralsForReviewUseCase(), application);
    }

    /**
     * showPrimingUseCase() and showSpiralUseCase() are built fresh, the latter with its own queue
     * count use case, while billing arrives as the shared PremiumManager singleton.
     */
    @Override
    public SourcesViewModel getSourcesViewModel() {
      return new SourcesViewModel(showPrimingUseCase(), showSpiralUseCase(), noteObserverRepository(), (NotebookCenter) notebookCenterProvider.get(), (TagCenter) tagCenterProvider.get(), (EvernoteConnectionManager) evernoteSourceProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get(), (PremiumManager) billingProvider.get(), application);
    }

    /**
     * Returns a SpiralSettingsViewModel, which needs only preferences, analytics and the
     * Application.
     */
    @Override
    public SpiralSettingsViewModel getSettingsViewModel() {
      return new SpiralSettingsViewModel((SettingsStore) torreLiaPreferencesProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get(), application);
    }

    /**
     * SpiralsViewModel shares the SyncService singleton with SyncWorker, so both hold the same
     * service object, while its spiral repository and filter are new.
     */
    @Override
    public SpiralsViewModel getSpiralsViewModel() {
      return new SpiralsViewModel(spiralRepository(), appToast(), (Analytics) provideAnalytics$app_releaseProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (TagCenter) tagCenterProvider.get(), filterUseCase(), (SyncService) syncServiceProvider.get());
    }

    /**
     * Each subcomponent accessor returns a new builder holding this component. Every create()
     * makes a new subcomponent that reads this component's providers, so subcomponents share the
     * parent's singletons but not each other's own fields.
     */
    @Override
    public LogComponent.Factory logComponent() {
      return new LogComponentBuilder(applicationComponentImpl);
    }

    @Override
    public FeatureNoteComponent.Factory noteComponent() {
      return new NoteComponentBuilder(applicationComponentImpl);
    }

    @Override
    public RenvoZoComponent.RenvoZoComponentBuilder renvoZoComponent(
        ) {
      return new RenvoZoComponentBuilder(applicationComponentImpl);
    }

    @Override
    public PremiumComponent.PremiumComponentFactory premiumComponent() {
      return new PremiumComponentBuilder(applicationComponentImpl);
    }

    @Override
    public ReviewComponent.ReviewComponentFactory reviewComponent() {
      return new ReviewComponentBuilder(applicationComponentImpl);
    }

    /**
     * A new ToastPresenter per call, built straight from the Application; each injected screen
     * therefore holds its own toast object, unlike the singletons that take appToastProvider.
     */
    private ToastPresenter appToast() {
      return new ToastPresenter(application);
    }

    /**
     * Direct path for LogRepository, new per call and separate from logRepositoryProvider, which
     * comes from a different factory. OneNoteDto, LogCleanerWorker and the log subcomponent use
     * this one.
     */
    private LogRepository logRepository() {
      return new LogRepository((SettingsStore) torreLiaPreferencesProvider.get(), (TorreLiaDatabase) provideDbProvider.get());
    }

    /**
     * New AppDialogs per call, built from the analytics and preferences singletons.
     */
    private AppDialogs dialogCenter() {
      return new AppDialogs((Analytics) provideAnalytics$app_releaseProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get());
    }

    /**
     * New NoteObserverRepository per call over the shared database; the sync helpers and
     * SpiralCleaner each get their own.
     */
    private NoteObserverRepository noteObserverRepository() {
      return new NoteObserverRepository((TorreLiaDatabase) provideDbProvider.get());
    }

    /**
     * Returns a QueueNotifier whose queue count use case brings a new SpiralRepository, filter and
     * RetentionRepository with it on every call.
     */
    private QueueNotifier showSpiralUseCase() {
      return new QueueNotifier(todaysQueueCountUseCase(), (Analytics) provideAnalytics$app_releaseProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get(), application);
    }

    private TodaysQueueCountUseCase todaysQueueCountUseCase() {
      return new TodaysQueueCountUseCase(spiralRepository(), (SettingsStore) torreLiaPreferencesProvider.get(), filterUseCase(), retentionRepository());
    }

    /**
     * Builds a new ShowPrimingUseCase with a new PrimingRepository but the shared NoteWallpaper
     * singleton.
     */
    private ShowPrimingUseCase showPrimingUseCase() {
      return new ShowPrimingUseCase((NoteWallpaper) noteWallpaperProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get(), primingRepository(), (Analytics) provideAnalytics$app_releaseProvider.get(), application);
    }

    private PrimingRepository primingRepository() {
      return new PrimingRepository((TorreLiaDatabase) provideDbProvider.get());
    }

    /**
     * Constructs a NoteObserverSpiralCreator directly, adding one more SpiralRepository to
     * whichever use case asks for it.
     */
    private NoteObserverSpiralCreator generateSpiralsUseCase() {
      return new NoteObserverSpiralCreator((SettingsStore) torreLiaPreferencesProvider.get(), spiralRepository());
    }

    private SpiralsCountUseCase spiralsCountUseCase() {
      return new SpiralsCountUseCase(spiralRepository(), (SettingsStore) torreLiaPreferencesProvider.get(), filterUseCase());
    }

    private RetentionDataUseCase retentionDataUseCase() {
      return new RetentionDataUseCase(retentionRepository(), (SettingsStore) torreLiaPreferencesProvider.get(), filterUseCase());
    }

    private UnreviewedUseCase unreviewedUseCase() {
      return new UnreviewedUseCase(spiralRepository(), (SettingsStore) torreLiaPreferencesProvider.get(), filterUseCase());
    }

    /**
     * New OneNoteDto per call, each with its own LogRepository, while the OneNote remote inside
     * stays the shared singleton.
     */
    private OneNoteDto oneNoteDTO() {
      return new OneNoteDto((OneNoteRepository) oneNoteRemoteProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get(), logRepository());
    }

    /**
     * One call creates two OneNoteDto objects, one for the observer sync and one for the section
     * reader, and two SpiralRepository objects inside the observer sync; notebook center,
     * preferences and analytics are the shared singletons.
     */
    private OneNoteFullSyncUseCase oneNoteFullSyncUseCase() {
      return new OneNoteFullSyncUseCase((NotebookCenter) notebookCenterProvider.get(), oneNoteSyncNoteObserversUseCase(), getNotesFromSectionsUseCase(), (Analytics) provideAnalytics$app_releaseProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get());
    }

    /**
     * Two SpiralRepository objects come out of one call: one via generateSpiralsUseCase() and one
     * passed directly.
     */
    private OneNoteSyncNoteObserversUseCase oneNoteSyncNoteObserversUseCase() {
      return new OneNoteSyncNoteObserversUseCase(generateSpiralsUseCase(), (SettingsStore) torreLiaPreferencesProvider.get(), noteObserverRepository(), spiralRepository(), oneNoteDTO(), (Analytics) provideAnalytics$app_releaseProvider.get());
    }

    private GetNotesFromSectionsUseCase getNotesFromSectionsUseCase() {
      return new GetNotesFromSectionsUseCase(oneNoteDTO(), (NotebookCenter) notebookCenterProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get());
    }

    /**
     * Same inputs as the full sync plus a fresh NoteObserverRepository; the observer sync inside
     * builds a second one.
     */
    private OneNoteChunkSyncUseCase oneNoteChunkSyncUseCase() {
      return new OneNoteChunkSyncUseCase((NotebookCenter) notebookCenterProvider.get(), oneNoteSyncNoteObserversUseCase(), getNotesFromSectionsUseCase(), noteObserverRepository(), (Analytics) provideAnalytics$app_releaseProvider.get(), (SettingsStore) torreLiaPreferencesProvider.get());
    }

    /**
     * The four sub-use-cases are built fresh, but each of them and the full sync itself read the
     * one EvernoteRepository singleton, so these Evernote calls all go through the same DTO
     * object.
     */
    private EvernoteFullSyncUseCase evernoteFullSyncUseCase() {
      return new EvernoteFullSyncUseCase(evernoteSyncNoteObserversUseCase(), getNotesFromSpiralTagUseCase(), getNotesFromTagsUseCase(), (NotebookCenter) notebookCenterProvider.get(), (TagCenter) tagCenterProvider.get(), getNotesFromNotebooksUseCase(), (SettingsStore) torreLiaPreferencesProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get(), application);
    }

    private EvernoteSyncNoteObserversUseCase evernoteSyncNoteObserversUseCase() {
      return new EvernoteSyncNoteObserversUseCase((SettingsStore) torreLiaPreferencesProvider.get(), noteObserverRepository(), spiralRepository(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get());
    }

    private GetSpiralNotesUseCase getNotesFromSpiralTagUseCase() {
      return new GetSpiralNotesUseCase((SettingsStore) torreLiaPreferencesProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (TagCenter) tagCenterProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get());
    }

    private GetNotesFromTagsUseCase getNotesFromTagsUseCase() {
      return new GetNotesFromTagsUseCase((SettingsStore) torreLiaPreferencesProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get());
    }

    private GetNotesFromNotebooksUseCase getNotesFromNotebooksUseCase() {
      return new GetNotesFromNotebooksUseCase((SettingsStore) torreLiaPreferencesProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get());
    }

    /**
     * Reuses the observer-sync, notebooks and tags use cases but not the spiral-tag one, and adds
     * a NoteObserverRepository; with the one inside the observer sync, two NoteObserverRepository
     * objects result per call.
     */
    private EvernoteChunkSyncUseCase evernoteChunkSyncUseCase() {
      return new EvernoteChunkSyncUseCase(evernoteSyncNoteObserversUseCase(), getNotesFromNotebooksUseCase(), getNotesFromTagsUseCase(), (SettingsStore) torreLiaPreferencesProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), noteObserverRepository(), (TagCenter) tagCenterProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (Analytics) provideAnalytics$app_releaseProvider.get());
    }

    /**
     * SpiralCleaner gets fresh note-observer and spiral repositories over the shared database;
     * only SpiralsFragment receives it.
     */
    private SpiralCleaner removeSpiralUseCase() {
      return new SpiralCleaner(noteObserverRepository(), spiralRepository());
    }

    /**
     * App receives the billing, Notion DTO, analytics and preferences singletons; KickoffScheduler
     * is created with new on each injection rather than coming from a provider.
     */
    private App injectApp(App instance) {
      App_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      App_MembersInjector.injectBilling(instance, (PremiumManager) billingProvider.get());
      App_MembersInjector.injectNotion(instance, (NotionDTO) notionDTOProvider.get());
      App_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      App_MembersInjector.injectTorreLiaBackground(instance, new KickoffScheduler());
      return instance;
    }

    /**
     * MainActivity reads the same connection manager and importer singletons as its view model;
     * only the toast is its own.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectEvernoteSource(instance, (EvernoteConnectionManager) evernoteSourceProvider.get());
      MainActivity_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      MainActivity_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      MainActivity_MembersInjector.injectTagCenter(instance, (TagCenter) tagCenterProvider.get());
      MainActivity_MembersInjector.injectNotebookCenter(instance, (NotebookCenter) notebookCenterProvider.get());
      MainActivity_MembersInjector.injectAppToast(instance, appToast());
      MainActivity_MembersInjector.injectMarkdownSource(instance, (MarkdownImporter) markdownSourceProvider.get());
      MainActivity_MembersInjector.injectOnenoteSource(instance, (OneNoteConnectionManager) oneNoteSourceProvider.get());
      return instance;
    }

    /**
     * SpiralDetailActivity is filled through NoteFragment_MembersInjector, which sets its
     * wallpaper and preferences.
     */
    private SpiralDetailActivity injectSpiralDetailActivity(SpiralDetailActivity instance) {
      NoteFragment_MembersInjector.injectNoteWallpaper(instance, (NoteWallpaper) noteWallpaperProvider.get());
      NoteFragment_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      return instance;
    }

    private PremiumActivity injectPremiumActivity(PremiumActivity instance) {
      PremiumActivity_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      PremiumActivity_MembersInjector.injectBilling(instance, (PremiumManager) billingProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      SettingsFragment_MembersInjector.injectBilling(instance, (PremiumManager) billingProvider.get());
      SettingsFragment_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      SettingsFragment_MembersInjector.injectToast(instance, appToast());
      SettingsFragment_MembersInjector.injectDialogCenter(instance, dialogCenter());
      return instance;
    }

    private InfoFragment injectInfoFragment(InfoFragment instance) {
      InfoFragment_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      InfoFragment_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      InfoFragment_MembersInjector.injectToast(instance, appToast());
      InfoFragment_MembersInjector.injectDialogCenter(instance, dialogCenter());
      return instance;
    }

    private SourcesFragment injectSourcesFragment(SourcesFragment instance) {
      SourcesFragment_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      SourcesFragment_MembersInjector.injectEvernoteSource(instance, (EvernoteConnectionManager) evernoteSourceProvider.get());
      SourcesFragment_MembersInjector.injectOnenoteSource(instance, (OneNoteConnectionManager) oneNoteSourceProvider.get());
      SourcesFragment_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      SourcesFragment_MembersInjector.injectNotionSync(instance, (NotionSync) notionSyncProvider.get());
      SourcesFragment_MembersInjector.injectToast(instance, appToast());
      return instance;
    }

    /**
     * StudyFragment receives the StudyFilterDialog singleton alongside its own toast and dialog
     * objects.
     */
    private StudyFragment injectStudyFragment(StudyFragment instance) {
      StudyFragment_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      StudyFragment_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      StudyFragment_MembersInjector.injectToast(instance, appToast());
      StudyFragment_MembersInjector.injectFilter(instance, (StudyFilterDialog) studyFilterProvider.get());
      StudyFragment_MembersInjector.injectDialogCenter(instance, dialogCenter());
      return instance;
    }

    /**
     * SpiralsFragment takes eleven members. The Evernote note loader is the same singleton the
     * note-loading subcomponents pass to NoteLoader, while the note-observer repository, dialogs,
     * toast and SpiralCleaner are new.
     */
    private SpiralsFragment injectSpiralsFragment(SpiralsFragment instance) {
      SpiralsMembersInjector.injectTagCenter(instance, (TagCenter) tagCenterProvider.get());
      SpiralsMembersInjector.injectNotebookCenter(instance, (NotebookCenter) notebookCenterProvider.get());
      SpiralsMembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      SpiralsMembersInjector.injectToast(instance, appToast());
      SpiralsMembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      SpiralsMembersInjector.injectEvernoteSource(instance, (EvernoteConnectionManager) evernoteSourceProvider.get());
      SpiralsMembersInjector.injectOnenoteSource(instance, (OneNoteConnectionManager) oneNoteSourceProvider.get());
      SpiralsMembersInjector.injectNoteObserverRepository(instance, noteObserverRepository());
      SpiralsMembersInjector.injectDialogCenter(instance, dialogCenter());
      SpiralsMembersInjector.injectEvernoteNoteLoader(instance, (EvernoteNoteLoader) evernoteNoteLoaderProvider.get());
      SpiralsMembersInjector.injectRemoveSpiralUseCase(instance, removeSpiralUseCase());
      return instance;
    }

    private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
      DashboardFragment_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      DashboardFragment_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      DashboardFragment_MembersInjector.injectToast(instance, appToast());
      DashboardFragment_MembersInjector.injectDialogCenter(instance, dialogCenter());
      return instance;
    }

    private PrimingPreviewActivity injectPrimingPreviewActivity(PrimingPreviewActivity instance) {
      PrimingPreviewActivity_MembersInjector.injectNoteWallpaper(instance, (NoteWallpaper) noteWallpaperProvider.get());
      PrimingPreviewActivity_MembersInjector.injectSpiralRepository(instance, spiralRepository());
      PrimingPreviewActivity_MembersInjector.injectToast(instance, appToast());
      PrimingPreviewActivity_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      PrimingPreviewActivity_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      return instance;
    }

    private SpiralDetailFragment injectSpiralDetailFragment(SpiralDetailFragment instance) {
      SpiralDetailFragment_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      SpiralDetailFragment_MembersInjector.injectToast(instance, appToast());
      SpiralDetailFragment_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      SpiralDetailFragment_MembersInjector.injectRetentionCenter(instance, (RetentionCenter) retentionCenterProvider.get());
      SpiralDetailFragment_MembersInjector.injectNotebookCenter(instance, (NotebookCenter) notebookCenterProvider.get());
      SpiralDetailFragment_MembersInjector.injectTagCenter(instance, (TagCenter) tagCenterProvider.get());
      return instance;
    }

    /**
     * Each injection builds fresh priming and queue-notifier use cases, so injected workers share
     * nothing of theirs except the singletons underneath.
     */
    private TorreLiaWorker injectTorreLiaWorker(TorreLiaWorker instance) {
      TorreLiaWorker_MembersInjector.injectShowPrimingUseCase(instance, showPrimingUseCase());
      TorreLiaWorker_MembersInjector.injectShowSpiralUseCase(instance, showSpiralUseCase());
      TorreLiaWorker_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      TorreLiaWorker_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      return instance;
    }

    /**
     * SyncWorker holds the SyncService singleton, the same object SpiralsViewModel receives.
     */
    private SyncWorker injectSyncWorker(SyncWorker instance) {
      SyncWorker_MembersInjector.injectSyncService(instance, (SyncService) syncServiceProvider.get());
      SyncWorker_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      return instance;
    }

    /**
     * SyncMarkdownWorker gets the MarkdownImporter singleton that SyncService and MainActivity
     * also hold.
     */
    private SyncMarkdownWorker injectSyncMarkdownWorker(SyncMarkdownWorker instance) {
      SyncMarkdownWorker_MembersInjector.injectPrefs(instance, (SettingsStore) torreLiaPreferencesProvider.get());
      SyncMarkdownWorker_MembersInjector.injectMarkdownSource(instance, (MarkdownImporter) markdownSourceProvider.get());
      SyncMarkdownWorker_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      return instance;
    }

    /**
     * LogCleanerWorker gets a new LogRepository from logRepository(), not from
     * logRepositoryProvider.
     */
    private LogCleanerWorker injectLogCleanerWorker(LogCleanerWorker instance) {
      LogCleanerWorker_MembersInjector.injectLogRepository(instance, logRepository());
      LogCleanerWorker_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      return instance;
    }

    private KickoffWorker injectKickoffWorker(KickoffWorker instance) {
      KickoffWorker_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalytics$app_releaseProvider.get());
      return instance;
    }

    /**
     * The five subcomponent builders share one shape: keep the parent and pass it into a new Impl
     * on create(), with no other inputs.
     */
    private static final class LogComponentBuilder implements LogComponent.Factory {
      private final ApplicationComponentImpl applicationComponentImpl;

      private LogComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      @Override
      public LogComponent create() {
        return new LogComponentImpl(applicationComponentImpl);
      }
    }

    private static final class NoteComponentBuilder implements FeatureNoteComponent.Factory {
      private final ApplicationComponentImpl applicationComponentImpl;

      private NoteComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      @Override
      public FeatureNoteComponent create() {
        return new NoteComponentImpl(applicationComponentImpl);
      }
    }

    private static final class RenvoZoComponentBuilder implements
        RenvoZoComponent.RenvoZoComponentBuilder {
      private final ApplicationComponentImpl applicationComponentImpl;

      private RenvoZoComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      @Override
      public RenvoZoComponent create() {
        return new RenvoZoComponentImpl(applicationComponentImpl);
      }
    }

    private static final class PremiumComponentBuilder implements PremiumComponent.PremiumComponentFactory {
      private final ApplicationComponentImpl applicationComponentImpl;

      private PremiumComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      @Override
      public PremiumComponent create() {
        return new PremiumComponentImpl(applicationComponentImpl);
      }
    }

    private static final class ReviewComponentBuilder implements ReviewComponent.ReviewComponentFactory {
      private final ApplicationComponentImpl applicationComponentImpl;

      private ReviewComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      @Override
      public ReviewComponent create() {
        return new ReviewComponentImpl(applicationComponentImpl);
      }
    }

    /**
     * Log subcomponent: it keeps no providers of its own and builds everything on demand from the
     * parent.
     */
    private static final class LogComponentImpl implements LogComponent {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final LogComponentImpl featureLogComponentImpl = this;

      private LogComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      @Override
      public void inject(LogActivity logActivity) {
        injectLogActivity(logActivity);
      }

      /**
       * Returns a new LogViewModel per call. The get, clear and send-logs use cases each receive
       * their own LogRepository, three in all, and both send use cases share the
       * FeedbackRepository singleton.
       */
      @Override
      public LogViewModel getLogViewModel() {
        return new LogViewModel(getWorkLogsUseCase(), clearWorkLogsUseCase(), sendLogsUseCase(), sendRoamProgressUseCase(), (Analytics) applicationComponentImpl.provideAnalytics$app_releaseProvider.get());
      }

      private GetWorkLogsUseCase getWorkLogsUseCase() {
        return new GetWorkLogsUseCase(applicationComponentImpl.logRepository());
      }

      private ClearLogsUseCase clearWorkLogsUseCase() {
        return new ClearLogsUseCase(applicationComponentImpl.logRepository());
      }

      private SendLogsUseCase sendLogsUseCase() {
        return new SendLogsUseCase(applicationComponentImpl.logRepository(), (FeedbackRepository) applicationComponentImpl.neuraRepositoryProvider.get(), (SettingsStore) applicationComponentImpl.torreLiaPreferencesProvider.get());
      }

      /**
       * sendRoamProgressUseCase() returns a SendSpiralsUseCase built from a fresh SpiralRepository
       * and the FeedbackRepository singleton.
       */
      private SendSpiralsUseCase sendRoamProgressUseCase() {
        return new SendSpiralsUseCase(applicationComponentImpl.spiralRepository(), (FeedbackRepository) applicationComponentImpl.neuraRepositoryProvider.get());
      }

      private LogActivity injectLogActivity(LogActivity instance) {
        LogActivity_MembersInjector.injectToast(instance, applicationComponentImpl.appToast());
        LogActivity_MembersInjector.injectAnalytics(instance, (Analytics) applicationComponentImpl.provideAnalytics$app_releaseProvider.get());
        return instance;
      }
    }

    /**
     * Note subcomponent: its one own provider, noteLoaderProvider, is set by initialize from the
     * constructor, so it exists before any inject or factory call.
     */
    private static final class NoteComponentImpl implements FeatureNoteComponent {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final NoteComponentImpl featureNoteComponentImpl = this;

      private Provider noteLoaderProvider;

      private NoteComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
        initialize();
      }

      @Override
      public void inject(PrimingPreviewActivity primingPreviewActivity) {
        injectPrimingPreviewActivity(primingPreviewActivity);
      }

      @Override
      public void inject(SpiralDetailActivity spiralDetailActivity) {
        injectSpiralDetailActivity(spiralDetailActivity);
      }

      @Override
      public void inject(SpiralDetailFragment spiralDetailFragment) {
        injectSpiralDetailFragment(spiralDetailFragment);
      }

      @Override
      public SpiralDetailViewModel.Factory getSpiralDetailViewModel() {
        // Returns a new SpiralDetailViewModelFactoryProvider on each call; it is handed providers,
        // including this subcomponent's noteLoaderProvider, rather than resolved objects.
        return spiralDetailViewModel_AssistedFactory();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // NoteLoader draws on the spiral repository provider and all six note loader singletons.
        // This provider is not cached, and each NoteComponentImpl holds its own even though the
        // loaders under it are shared.
        this.noteLoaderProvider = NoteLoader_Factory.create(applicationComponentImpl.spiralRepositoryProvider, applicationComponentImpl.evernoteNoteLoaderProvider, applicationComponentImpl.oneNoteNoteLoaderProvider, applicationComponentImpl.roamNoteLoaderProvider, applicationComponentImpl.twitterNoteLoaderProvider, applicationComponentImpl.markdownNoteLoaderProvider, applicationComponentImpl.notionNoteLoaderProvider);
      }

      /**
       * Sets the same members from the same parent providers as the parent's
       * injectPrimingPreviewActivity.
       */
      private PrimingPreviewActivity injectPrimingPreviewActivity(PrimingPreviewActivity instance) {
        PrimingPreviewActivity_MembersInjector.injectNoteWallpaper(instance, (NoteWallpaper) applicationComponentImpl.noteWallpaperProvider.get());
        PrimingPreviewActivity_MembersInjector.injectSpiralRepository(instance, applicationComponentImpl.spiralRepository());
        PrimingPreviewActivity_MembersInjector.injectToast(instance, applicationComponentImpl.appToast());
        PrimingPreviewActivity_MembersInjector.injectAnalytics(instance, (Analytics) applicationComponentImpl.provideAnalytics$app_releaseProvider.get());
        PrimingPreviewActivity_MembersInjector.injectPrefs(instance, (SettingsStore) applicationComponentImpl.torreLiaPreferencesProvider.get());
        return instance;
      }

      private SpiralDetailActivity injectSpiralDetailActivity(SpiralDetailActivity instance) {
        NoteFragment_MembersInjector.injectNoteWallpaper(instance, (NoteWallpaper) applicationComponentImpl.noteWallpaperProvider.get());
        NoteFragment_MembersInjector.injectPrefs(instance, (SettingsStore) applicationComponentImpl.torreLiaPreferencesProvider.get());
        return instance;
      }

      private SpiralDetailFragment injectSpiralDetailFragment(SpiralDetailFragment instance) {
        SpiralDetailFragment_MembersInjector.injectPrefs(instance, (SettingsStore) applicationComponentImpl.torreLiaPreferencesProvider.get());
        SpiralDetailFragment_MembersInjector.injectToast(instance, applicationComponentImpl.appToast());
        SpiralDetailFragment_MembersInjector.injectAnalytics(instance, (Analytics) applicationComponentImpl.provideAnalytics$app_releaseProvider.get());
        SpiralDetailFragment_MembersInjector.injectRetentionCenter(instance, (RetentionCenter) applicationComponentImpl.retentionCenterProvider.get());
        SpiralDetailFragment_MembersInjector.injectNotebookCenter(instance, (NotebookCenter) applicationComponentImpl.notebookCenterProvider.get());
        SpiralDetailFragment_MembersInjector.injectTagCenter(instance, (TagCenter) applicationComponentImpl.tagCenterProvider.get());
        return instance;
      }

      private SpiralDetailViewModelFactoryProvider spiralDetailViewModel_AssistedFactory() {
        return new SpiralDetailViewModelFactoryProvider(applicationComponentImpl.spiralRepositoryProvider, applicationComponentImpl.retentionRepositoryProvider, noteLoaderProvider, applicationComponentImpl.noteObserverRepositoryProvider, applicationComponentImpl.primingRepositoryProvider, applicationComponentImpl.neuraRepositoryProvider, applicationComponentImpl.torreLiaPreferencesProvider, applicationComponentImpl.notebookCenterProvider, applicationComponentImpl.tagCenterProvider);
      }
    }

    private static final class RenvoZoComponentImpl implements RenvoZoComponent {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final RenvoZoComponentImpl featureRenvoZoComponentImpl = this;

      private RenvoZoComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      @Override
      public void inject(RenvoZoActivity renvoZoActivity) {
      }

      @Override
      public RenvoZoViewModel.Factory getRenvoZoViewModel() {
        return renvoZoViewModel_AssistedFactory();
      }

      /**
       * Builds a new RenvoZoViewModel_Factory per call from the Notion DTO singleton and the
       * parent's notebook and log repository providers.
       */
      private RenvoZoViewModel_Factory renvoZoViewModel_AssistedFactory() {
        return new RenvoZoViewModel_Factory(applicationComponentImpl.notionDTOProvider, applicationComponentImpl.notebookRepositoryProvider, applicationComponentImpl.logRepositoryProvider);
      }
    }

    private static final class PremiumComponentImpl implements PremiumComponent {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final PremiumComponentImpl featurePremiumComponentImpl = this;

      private PremiumComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      @Override
      public void inject(PremiumActivity premiumActivity) {
        injectPremiumActivity(premiumActivity);
      }

      /**
       * PremiumActivity gets the same PremiumManager singleton here as on the parent's inject
       * path, since both read billingProvider.
       */
      private PremiumActivity injectPremiumActivity(PremiumActivity instance) {
        PremiumActivity_MembersInjector.injectAnalytics(instance, (Analytics) applicationComponentImpl.provideAnalytics$app_releaseProvider.get());
        PremiumActivity_MembersInjector.injectBilling(instance, (PremiumManager) applicationComponentImpl.billingProvider.get());
        return instance;
      }
    }

    /**
     * Review subcomponent: builds its own noteLoaderProvider, injects ReviewActivity and hands out
     * the review view model factory.
     */
    private static final class ReviewComponentImpl implements ReviewComponent {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ReviewComponentImpl featureReviewComponentImpl = this;

      private Provider noteLoaderProvider;

      private ReviewComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
        initialize();
      }

      @Override
      public void inject(ReviewActivity reviewActivity) {
        injectReviewActivity(reviewActivity);
      }

      @Override
      public ReviewViewModel.ReviewViewModelFactory getReviewViewModel() {
        return reviewViewModel_AssistedFactory();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Same wiring as the note subcomponent's loader; a change to one has to be repeated in the
        // other for both to pass the same inputs to NoteLoader.
        this.noteLoaderProvider = NoteLoader_Factory.create(applicationComponentImpl.spiralRepositoryProvider, applicationComponentImpl.evernoteNoteLoaderProvider, applicationComponentImpl.oneNoteNoteLoaderProvider, applicationComponentImpl.roamNoteLoaderProvider, applicationComponentImpl.twitterNoteLoaderProvider, applicationComponentImpl.markdownNoteLoaderProvider, applicationComponentImpl.notionNoteLoaderProvider);
      }

      /**
       * ReviewActivity takes the retention, notebook and tag centers, the ReviewOptions singleton
       * and the feedback center read as RatingDialogController, all shared with the parent; only
       * the toast is new.
       */
      private ReviewActivity injectReviewActivity(ReviewActivity instance) {
        ReviewActivityInjector.injectRetentionCenter(instance, (RetentionCenter) applicationComponentImpl.retentionCenterProvider.get());
        ReviewActivityInjector.injectNotebookCenter(instance, (NotebookCenter) applicationComponentImpl.notebookCenterProvider.get());
        ReviewActivityInjector.injectTagCenter(instance, (TagCenter) applicationComponentImpl.tagCenterProvider.get());
        ReviewActivityInjector.injectAnalytics(instance, (Analytics) applicationComponentImpl.provideAnalytics$app_releaseProvider.get());
        ReviewActivityInjector.injectToast(instance, applicationComponentImpl.appToast());
        ReviewActivityInjector.injectReviewOptions(instance, (ReviewOptions) applicationComponentImpl.reviewOptionsProvider.get());
        ReviewActivityInjector.injectFeedbackCenter(instance, (RatingDialogController) applicationComponentImpl.feedbackCenterProvider.get());
        ReviewActivityInjector.injectPrefs(instance, (SettingsStore) applicationComponentImpl.torreLiaPreferencesProvider.get());
        return instance;
      }

      /**
       * Unlike the dashboard and study view models, this factory takes
       * getSpiralsForReviewUseCaseProvider rather than a built use case, together with the
       * parent's repository and center providers and this subcomponent's noteLoaderProvider.
       */
      private ReviewViewModelFactoryImpl reviewViewModel_AssistedFactory() {
        return new ReviewViewModelFactoryImpl(applicationComponentImpl.getSpiralsForReviewUseCaseProvider, applicationComponentImpl.spiralRepositoryProvider, applicationComponentImpl.noteObserverRepositoryProvider, applicationComponentImpl.retentionRepositoryProvider, noteLoaderProvider, applicationComponentImpl.neuraRepositoryProvider, applicationComponentImpl.tagCenterProvider, applicationComponentImpl.notebookCenterProvider, applicationComponentImpl.torreLiaPreferencesProvider);
      }
    }
  }
}
