/*
 * Dagger module giving the app one database and two note-service logins. Each method is
 * @Singleton, so the component builds each value once. The Evernote session feeds the AuthSource
 * provider, and the Microsoft adapter feeds the AuthFlow provider; Dagger resolves those inputs
 * first.
 */
package com.melrolio.torrelia.data.di

import android.app.Application
import androidx.room.Room
import com.evernote.client.android.EvernoteSession
import com.melrolio.torrelia.R
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import com.melrolio.torrelia.data.source.AuthFlow
import com.melrolio.torrelia.data.source.AuthSource
import com.melrolio.torrelia.data.source.EvernoteAuthAdapter
import com.melrolio.torrelia.data.source.OneNoteAuthenticator
import com.microsoft.graph.authentication.MSAAuthAndroidAdapter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Module which provides the database and the Evernote and OneNote sessions. The consumer key and
 * secret and the client id are the string settings evernote_consumer_key, evernote_consumer_secret
 * and onenote_client_id.
 */
@Module
class AppModule {

    @Singleton
    @Provides
    fun provideDb(app: Application): TorreLiaDatabase {
        // Renaming the file would open a separate, empty database instead of the existing one.
        return Room.databaseBuilder(app, TorreLiaDatabase::class.java, "torrelia.db").build()
    }

    @Singleton
    @Provides
    fun provideEvernoteSession(app: Application): EvernoteSession {
        // asSingleton() also registers the built session as the SDK's global instance.
        return EvernoteSession.Builder(app)
            .build(app.getString(R.string.evernote_consumer_key), app.getString(R.string.evernote_consumer_secret))
            .asSingleton()
    }

    @Singleton
    @Provides
    fun provideEvernoteSessionLight(session: EvernoteSession): AuthSource {
        return EvernoteAuthAdapter(session)
    }

    @Singleton
    @Provides
    fun provideOneNoteAuthAdapter(app: Application): MSAAuthAndroidAdapter {
        // Anonymous subclass that supplies the client id and the requested scopes to the adapter.
        return object : MSAAuthAndroidAdapter(app) {
            override fun getClientId() = app.getString(R.string.onenote_client_id)

            /**
             * Requests sign-in, offline access and OneNote access.
             */
            override fun getScopes() = arrayOf("wl.signin", "wl.offline_access", "office.onenote")
        }
    }

    @Singleton
    @Provides
    fun provideOneNoteSessionLight(adapter: MSAAuthAndroidAdapter): AuthFlow {
        return OneNoteAuthenticator(adapter)
    }
}
