/*
 * Posts a notification with the number of cards in today's review queue. Tapping it opens the
 * review screen. run asks the use case for the count and posts only when it is positive, returning
 * whether it did. Posting logs analytics, saves the time in lastNotificationMillis, makes sure the
 * channel exists and reuses the fixed id 12345, so a new post replaces the one already showing.
 */
package app.tasks

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.melrolio.torrelia.DrawableIds
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.usecase.dashboard.TodaysQueueCountUseCase
import com.melrolio.torrelia.features.review.presentation.ReviewActivity
import org.joda.time.DateTime

class QueueNotifier(private val todaysQueueCountUseCase: TodaysQueueCountUseCase,
                    private val analytics: Analytics,
                    private val prefs: SettingsStore,
                    private val application: Application) {
    private val channelId = "torrelia.channel"

    /**
     * Called before each post; making a channel that already exists only updates its name and
     * description, not its importance.
     */
    private fun createNotificationChannel() {
        val name = application.getString(StringIds.channel_name)
        val description = application.getString(StringIds.channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, name, importance).apply {
            this.description = description
        }
        val notificationManager: NotificationManager =
                application.getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(channel)
    }

    private fun showQueueNotification(count: Int){
        analytics.breadcrumb("showing queue count = $count", false, true)
        analytics.logEvent("worker_queue_show", mapOf("count" to count.toString()))
        // The timestamp is saved before the notification is built, so it is set even if posting
        // fails.
        prefs.lastNotificationMillis = DateTime().millis

        val intent = ReviewActivity.newTodaysQueueIntent(application, true, true)

        // With the fixed request code and FLAG_UPDATE_CURRENT, an existing matching PendingIntent
        // is reused and gets the new intent's extras. FLAG_IMMUTABLE stops other apps from
        // changing it.
        val pendingIntent: PendingIntent =
                PendingIntent.getActivity(application, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        createNotificationChannel()

        // For example, 1 gives "Today's Queue : 1 card" and 4 gives "Today's Queue : 4 cards";
        // setAutoCancel removes the notification once it is tapped.
        val unitString = if(count == 1) "card" else "cards"
        val builder = NotificationCompat.Builder(application, channelId)
                .setSmallIcon(DrawableIds.icon_torrelia)
                .setContentTitle("Today's Queue : $count $unitString")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        with(NotificationManagerCompat.from(application)) {
            // notificationId is a unique int for each notification that you must define
            notify(12345, builder.build())
        }
    }

    /**
     * Returns true only when a notification was posted; a count of zero or below returns false.
     */
    fun run(): Boolean {
        val count = todaysQueueCountUseCase.getCount()
        if(count > 0){
            showQueueNotification(count)
        }
        else{
            analytics.breadcrumb("no cards to show", false, true)
            return false
        }
        return true
    }
}
