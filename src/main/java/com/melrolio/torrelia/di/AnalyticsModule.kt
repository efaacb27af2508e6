/*
 * A Dagger module that builds one app-wide Analytics, an AnalyticsImpl created from the
 * Application and the LogRepository.
 */
package com.melrolio.torrelia.di

import android.app.Application
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.analytics.AnalyticsImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Module which provides the app's [Analytics] implementation.
 */
@Module
object AnalyticsModule {

    @JvmStatic
    @Singleton
    @Provides
    internal fun provideAnalytics(app: Application, log: LogRepository): Analytics {
        return AnalyticsImpl(app, log)
    }
}
