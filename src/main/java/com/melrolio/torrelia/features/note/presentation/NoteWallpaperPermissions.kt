/*
 * Storage-permission gate around storeCurrentWallpaperIfNeeded. The wrapper stores right away when
 * READ_EXTERNAL_STORAGE is held, shows the rationale dialog when the system asks for one, and
 * otherwise requests the permission with request code 0. The activity's permission callback
 * forwards here, and the result handler stores only if the grant succeeded. The weak request lets
 * the rationale dialog issue the same request again.
 */
package com.melrolio.torrelia.features.note.presentation

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

private val PERMISSION_STORECURRENTWALLPAPERIFNEEDED = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

private const val REQUEST_STORECURRENTWALLPAPERIFNEEDED = 0

fun <VB : ViewDataBinding> NoteWallpaperActivity<VB>.storeCurrentWallpaperIfNeededWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_STORECURRENTWALLPAPERIFNEEDED)) {
        storeCurrentWallpaperIfNeeded()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STORECURRENTWALLPAPERIFNEEDED)) {
        showRationaleForStorage(WeakPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_STORECURRENTWALLPAPERIFNEEDED, REQUEST_STORECURRENTWALLPAPERIFNEEDED)
    }
}

/**
 * Request codes other than 0 are ignored. A denial leaves firstLaunch set, so a later call to the
 * wrapper can try again.
 */
fun <VB : ViewDataBinding> NoteWallpaperActivity<VB>.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_STORECURRENTWALLPAPERIFNEEDED -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                storeCurrentWallpaperIfNeeded()
            }
        }
    }
}

// Holds the activity weakly so a pending rationale dialog does not leak it
private class WeakPermissionRequest(target: NoteWallpaperActivity<*>) : PermissionRequest {
    private val weakTarget: WeakReference<NoteWallpaperActivity<*>> = WeakReference(target)

    /**
     * If the activity has already been collected, proceeding does nothing.
     */
    override fun proceed() {
        weakTarget.get()?.let {
            ActivityCompat.requestPermissions(it, PERMISSION_STORECURRENTWALLPAPERIFNEEDED,
                    REQUEST_STORECURRENTWALLPAPERIFNEEDED)
        }
    }

    override fun cancel() {
    }
}
