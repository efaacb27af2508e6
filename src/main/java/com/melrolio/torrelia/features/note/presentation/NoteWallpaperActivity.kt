/*
 * Base activity for screens that save the current wallpaper once, on first launch, after the
 * storage permission flow in NoteWallpaperPermissions grants read access. Permission results are
 * routed back to that flow, and the rationale dialog drives the PermissionRequest the flow passes
 * in.
 */
package com.melrolio.torrelia.features.note.presentation

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import com.melrolio.torrelia.core.presentation.DataBindingActivity
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.R
import javax.inject.Inject
import permissions.dispatcher.PermissionRequest

abstract class NoteWallpaperActivity<VB : ViewDataBinding> : DataBindingActivity<VB>(){

    @Inject
    lateinit var noteWallpaper : NoteWallpaper
    @Inject lateinit var prefs: SettingsStore

    /**
     * Does the work only while prefs.firstLaunch is true and clears it afterwards, so later calls
     * do nothing; if storing throws, the flag stays set.
     */
    fun storeCurrentWallpaperIfNeeded(){
        if(prefs.firstLaunch){
            noteWallpaper.storeCurrentWallpaper()
            prefs.firstLaunch = false
        }
    }

    /**
     * The two-argument call resolves to the extension function in NoteWallpaperPermissions, not to
     * this override.
     */
    override fun onRequestPermissionsResult(requestCode : Int, permissions : Array<String>, grantResults : IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //To redirect to the permission handler based on the requestCode
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Not cancelable, so the dialog closes only through the buttons, which call proceed or cancel
     * on the request.
     */
    private fun showRationaleDialog(messageId: Int, request: PermissionRequest) {
        AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.rationale_positive), { _, _ -> request.proceed() })
                .setNegativeButton(getString(R.string.rationale_negative), { _, _ -> request.cancel() })
                .setCancelable(false)
                .setMessage(messageId)
                .setTitle(R.string.rationale_title)
                .show()
    }

    fun showRationaleForStorage(request: PermissionRequest){
        showRationaleDialog(R.string.rationale, request)
    }

}
