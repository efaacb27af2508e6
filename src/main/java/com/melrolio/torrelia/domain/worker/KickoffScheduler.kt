/*
 * Schedules one run of KickoffWorker an hour after the call, once a network connection is
 * available. Enqueuing under the unique name "kickoff" with REPLACE means a repeat call drops any
 * pending kickoff and restarts the one-hour delay.
 */
package com.melrolio.torrelia.domain.worker

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class KickoffScheduler {

  fun kickoff() {
    val delayStartContraints = Constraints
      .Builder()
      .setRequiredNetworkType(NetworkType.CONNECTED)
      .build()

    val workRequest = OneTimeWorkRequest
      .Builder(KickoffWorker::class.java)
      .setConstraints(delayStartContraints)
      .setInitialDelay(1, TimeUnit.HOURS)
      .build()

    WorkManager.getInstance()
      .beginUniqueWork("kickoff", ExistingWorkPolicy.REPLACE, workRequest)
      .enqueue()
  }
}
