/*
 * Application entry point that builds the Dagger application graph and gives feature modules their
 * subcomponents. onCreate sets up the libraries, builds the component, injects the fields below,
 * and only then starts analytics, billing setup and the background kickoff. Each provider method
 * asks the shared application component for a subcomponent factory and creates one on every call.
 * None of these methods works until onCreate has run initDagger.
 */
package com.melrolio.torrelia

import android.app.Application
import app.log.LogComponent
import app.log.LogComponentProvider
import app.note.FeatureNoteComponent
import app.note.FeatureNoteComponentProvider
import renvozo.RenvoZoComponent
import renvozo.RenvoZoComponentProvider
import app.premium.PremiumComponent
import app.premium.PremiumComponentProvider
import app.review.ReviewComponent
import app.review.ReviewComponentProvider
import app.rive.runtime.kotlin.core.Rive
import com.google.firebase.FirebaseApp
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.NotionDTO
import com.melrolio.torrelia.di.AppComponent
import com.melrolio.torrelia.di.DaggerAppComponent
import com.melrolio.torrelia.di.HasAppComponent
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.worker.KickoffScheduler
import com.melrolio.torrelia.features.premium.PremiumManager
import javax.inject.Inject
import net.danlew.android.joda.JodaTimeAndroid

open class App : Application(), HasAppComponent, PremiumComponentProvider, LogComponentProvider,
    FeatureNoteComponentProvider, ReviewComponentProvider, RenvoZoComponentProvider {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var billing: PremiumManager

    @Inject
    lateinit var notion: NotionDTO

    @Inject
    lateinit var torreLiaBackground: KickoffScheduler

    @Inject
    lateinit var prefs: SettingsStore

    /**
     * Assigned only in initDagger, so reading it earlier throws
     * UninitializedPropertyAccessException. That also breaks appComponent and every provider
     * method.
     */
    lateinit var applicationComponent: AppComponent
        private set

    override fun appComponent(): AppComponent {
        return applicationComponent
    }

    private fun initDagger() {
        applicationComponent = DaggerAppComponent.builder()
            .application(this)
            .build()
    }

    override fun featureNoteComponent(): FeatureNoteComponent {
        return this.applicationComponent.noteComponent().create()
    }

    override fun featureRenvoZoComponent(): RenvoZoComponent {
        return this.applicationComponent.renvoZoComponent().create()
    }

    override fun featureReviewComponent(): ReviewComponent {
        return this.applicationComponent.reviewComponent().create()
    }

    override fun logComponent(): LogComponent {
        return this.applicationComponent.logComponent().create()
    }

    override fun onCreate() {
        super.onCreate()

        Rive.init(applicationContext)
        JodaTimeAndroid.init(this)
        FirebaseApp.initializeApp(this)

        // The component must exist before inject. Inject must run before any injected field below
        // is used, or those lateinit fields throw.
        initDagger()
        applicationComponent.inject(this)

        // These three calls use the injected fields, so they must stay after inject.
        analytics.init()
        billing.setup()
        torreLiaBackground.kickoff()
    }

    override fun premiumComponent(): PremiumComponent {
        return this.applicationComponent.premiumComponent().create()
    }

}
