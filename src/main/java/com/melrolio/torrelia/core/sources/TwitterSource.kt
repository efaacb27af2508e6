/*
 * Connects the app to a Twitter account through twitter4j OAuth and imports tweets as notes. The
 * credentials live in Preferences. The constructor rebuilds an authenticated client from them,
 * connect followed by completeAuthorization creates them, and disconnect clears them. connect must
 * run before completeAuthorization, because the latter reads the client and request token that
 * connect stores. Both sync paths go through syncTweets, which skips known tweets, records missing
 * authors, inserts notes and then generates spirals for the inserted ones.
 */
package com.melrolio.torrelia.core.sources

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.a0_2

import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.extensions.sanitized
import com.melrolio.torrelia.data.Preferences
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.analytics.Analytics

import entities.AuthorEntity
import entities.NoteEntity
import models.SavedTweet
import usecases.GenerateSpiralsUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.auth.AccessToken
import twitter4j.auth.RequestToken
import twitter4j.conf.Configuration
import twitter4j.conf.ConfigurationBuilder

class TwitterSource(
    private val generateSpiralsUseCase: GenerateSpiralsUseCase,
    val noteObserverRepository: NoteObserverRepository,
    val spiralRepository: SpiralRepository,
    private val notebookCenter: NotebookCenter,
    val analytics: Analytics,
    private val prefs: Preferences) {

    val loginState: a0_2<Boolean> = a0_2()
    /**
     * Null until credentials exist at construction or connect runs, and disconnect sets it back to
     * null. Every call through it uses ?., so with no client the syncs fetch nothing.
     */
    private var twitter: Twitter? = null
    /**
     * Set by connect and read by completeAuthorization, so it has to survive between those two
     * separate calls; the verifier arrives only in the second.
     */
    private var requestToken: RequestToken? = null
    private var syncing: Boolean = false

    init {
        // An authenticated client is built only when both the stored token and secret are
        // non-empty; otherwise twitter stays null until connect.
        if (hasCredentials()) {
            val access = AccessToken(prefs.getTwitterToken(), prefs.getTwitterTokenSecret())
            twitter = TwitterFactory(buildConfiguration()).getInstance(access)
        }
        updateLoginState()
    }

    private fun saveTweet(tweet: Status) {
        // uniqueId is the tweet id as a string. syncTweets uses it to skip tweets already stored,
        // and syncTweet uses it to find the inserted note again.
        val newTweet = NoteEntity(
            text = tweet.text.sanitized(),
            htmlText = buildHtmlText(tweet),
            title = "",
            metadata = "",
            uniqueId = tweet.id.toString(),
            providerId = 5,
            authorId = tweet.user.screenName,
            timestamp = tweet.createdAt.time)

        noteObserverRepository.insertNotes(listOf(newTweet))
    }

    private fun buildConfiguration(): Configuration {
        val builder = ConfigurationBuilder()
        builder.setOAuthConsumerKey("YOUR_CONSUMER_KEY")
        builder.setOAuthConsumerSecret("YOUR_CONSUMER_SECRET")

        return builder.build()
    }

    /**
     * Works from the raw tweet text, not the sanitized one, so a text of "a\nb" with no photos
     * becomes "a<br/>b".
     */
    private fun buildHtmlText(tweet: Status): String {
        // Check for images in the tweet
        var text = tweet.text
        val mediaEntries = tweet.mediaEntities
        if (mediaEntries.isNotEmpty()) {
            for (entry in mediaEntries) {
                if (entry.type == "photo") {
                    // Each photo entity's link inside the text is swapped for its HTTPS media URL;
                    // other media types leave their links unchanged.
                    text = text.replace(entry.url, entry.mediaURLHttps)
                }
            }
        }

        // Convert new lines into <br/> tags
        return text.replace("\n", "<br/>")
    }

    private suspend fun syncTweets(tweets: List<Status>) {
        // Filter out tweets already in the cache
        val twitterNotes = noteObserverRepository.getNotes(5).associateBy { it.uniqueId }
        val newTweets = tweets
            .filter { tweet -> !twitterNotes.containsKey(tweet.id.toString()) }
            .filter { tweet ->
                if (notebookCenter.authorExists(tweet.user.screenName)) { return@filter true }

                // Save the author as they don't exist
                val newAuthor = AuthorEntity(
                    providerId = 5,
                    uniqueId = tweet.user.screenName,
                    name = tweet.user.name,
                    thumbUri = tweet.user.profileImageURLHttps)

                notebookCenter.insertAuthors(listOf(newAuthor))

                // All users are valid
                return@filter true
            }

        // Save new tweets
        val savedIds = mutableListOf<String>()
        newTweets.forEach {
            saveTweet(it)
            savedIds.add(it.id.toString())
        }

        // Generate Spirals for the newly added tweets
        val newNotes = noteObserverRepository.getNotes(5).filter { savedIds.contains(it.uniqueId) }
        newNotes.forEach { generateSpiralsUseCase(it) }
    }

    private fun updateLoginState() {
        loginState.l(hasCredentials())
    }

    fun connect(activity: Activity) {
        // Fetching the request token runs in a background coroutine, and the browser is then
        // opened from a separate launch on the Main dispatcher.
        GlobalScope.launch {
            val configuration = buildConfiguration()
            val factory = TwitterFactory(configuration)
            twitter = factory.getInstance()
            // On failure only the failure event is logged; twitter has already been replaced by
            // the new unauthenticated instance.
            requestToken = try {
                factory.getInstance().getOAuthRequestToken("torrelia://success")
            } catch (ex: TwitterException) {
                analytics.logEvent("twitter_auth_failed")
                return@launch
            }

            analytics.logEvent("twitter_auth_start")

            // Launch the web UI
            GlobalScope.launch(Dispatchers.Main) {
                val uri = Uri.parse(requestToken!!.getAuthenticationURL())
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    fun completeAuthorization(verifier: String) {
        try {
            // If connect never ran, twitter is null and so is access, both tokens are stored as
            // empty strings and hasCredentials stays false.
            val access = this.twitter?.getOAuthAccessToken(this.requestToken, verifier)

            // Store the access token and secret
            prefs.setTwitterToken(access?.token ?: "")
            prefs.setTwitterTokenSecret(access?.tokenSecret ?: "")

            analytics.logEvent("twitter_auth_success")
        } catch (ex: TwitterException) {
            analytics.logEvent("twitter_auth_failed")
        }

        updateLoginState()
    }

    suspend fun goToTweet(note: SavedTweet, activity: Activity) {
        val author = notebookCenter.getAuthor(note.authorId)
        val urlString = "https://twitter.com/${author?.uniqueId}/status/${note.uniqueId}"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(urlString)
        activity.startActivity(intent)
    }

    fun hasCredentials(): Boolean {
        // Both values must be non-empty; disconnect writes empty strings, which makes this false.
        return prefs.getTwitterToken()!!.isNotEmpty() && prefs.getTwitterTokenSecret()!!.isNotEmpty()
    }

    fun disconnect() {
        prefs.setTwitterToken("")
        prefs.setTwitterTokenSecret("")
        this.twitter = null
        this.requestToken = null

        updateLoginState()
    }

    /**
     * Returns false when a sync is already running and true once a new one is launched; the result
     * says nothing about whether the sync succeeded.
     */
    fun syncRecentlyFavourited(): Boolean {
        // The flag keeps a second call from starting a parallel sync; it is set and read without
        // synchronisation and is cleared when the launched work finishes or the request fails.
        if (this.syncing) { return false }
        this.syncing = true

        GlobalScope.launch {
            try {
                // With no client this does nothing, and the launch still clears the flag and logs
                // the synced event.
                twitter?.favorites()?.let { syncTweets(it.favorites) }
            } catch (ex: TwitterException) {
                syncing = false
                return@launch
            }

            syncing = false
            analytics.logEvent("twitter_recently_liked_synced")
        }

        return true
    }

    fun syncTweet(url: String, completion: (spiralId: Long)->Unit) {
        GlobalScope.launch {
            // The id is the last path segment, e.g. ".../status/123?s=20" gives "123?s=20", then
            // "123" once the query string is stripped. A non-numeric segment ends the launch
            // without calling completion.
            var id = url.split("/").last()
            if (id.contains("?")) {
                // Strip the query string
                id = id.split("?").first()
            }

            // A null client also ends the launch without calling completion.
            val tweet = twitter?.showStatus(id.toLongOrNull() ?: return@launch) ?: run { return@launch }
            syncTweets(listOf(tweet))

            // The tweet id string is also the note's uniqueId, so this finds the note whether it
            // was just inserted or was stored before this call.
            val unique = noteObserverRepository.getNotesByUniqueIds(listOf(id)).firstOrNull() ?: run { return@launch }
            // completion receives the id of the first spiral returned for that note.
            val spiral = spiralRepository.getSpiralsForNote(unique.id!!).first()

            analytics.logEvent("twitter_shared_tweet_synced")

            // completion is invoked on the Main dispatcher, not on the background coroutine.
            GlobalScope.launch(Dispatchers.Main) {
                completion(spiral.id!!)
            }
        }
    }
}
