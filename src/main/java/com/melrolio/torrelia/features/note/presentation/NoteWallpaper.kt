/*
 * Turns text into a full-screen bitmap and sets it as both the home and lock wallpaper through
 * WallpaperManager. After each set, the new system wallpaper id is written to SettingsStore, so
 * hasWallpaperChanged can later tell whether something else replaced it. storeCurrentWallpaper
 * saves the current wallpaper as a JPEG in app-private storage. applyStoredWallpaper restores that
 * file, or falls back to a solid background colour when no bitmap can be loaded.
 */
package com.melrolio.torrelia.features.note.presentation

import android.app.Application
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import resources.Colors

class NoteWallpaper(
    private val analytics: Analytics,
    private val torreLiaPreferences: SettingsStore,
    val application : Application
) {
    private val tag: String = NoteWallpaper::class.java.simpleName
    private val wallpaperFilename : String = "torrelia.wallpaper.jpg"
    /**
     * Both colours are resolved once, when the object is built, and are then reused for every
     * bitmap.
     */
    private val bgColor: Int = ContextCompat.getColor(application, Colors.wallpaperBackgroundColor)
    private val textColor: Int = ContextCompat.getColor(application, Colors.wallpaperTextColor)

    fun setWallpaper(input: String) {
        // Markup is reduced to plain text first, so only the characters are drawn and any HTML
        // styling is dropped.
        val wallpaperImageComponent = drawMultilineTextToBitmap(HtmlCompat.fromHtml(input, 0).toString())
        setWallpaper(wallpaperImageComponent)
    }

    fun storeWallpaperId() {
        val wallpaperId = WallpaperManager.getInstance(application).getWallpaperId(WallpaperManager.FLAG_SYSTEM)
        torreLiaPreferences.lastWallpaperSystemId = wallpaperId
    }

    /**
     * Compares the live system wallpaper id with the id saved by the last setWallpaper; a
     * different value means the wallpaper was set by something else since then.
     */
    fun hasWallpaperChanged() : Boolean {
        return (WallpaperManager.getInstance(application).getWallpaperId(WallpaperManager.FLAG_SYSTEM) !=
                torreLiaPreferences.lastWallpaperSystemId)
    }

    /**
     * The same bitmap goes to both the home and the lock screen. reset only changes the breadcrumb
     * text. The id is stored last, so hasWallpaperChanged reports false right after this call.
     */
    fun setWallpaper(bitmap: Bitmap, reset:Boolean = false) {
        val wallpaperManager = WallpaperManager.getInstance(application)
        wallpaperManager.setBitmap(bitmap,
            null,true, WallpaperManager.FLAG_SYSTEM)
        wallpaperManager.setBitmap(bitmap,
            null,true, WallpaperManager.FLAG_LOCK)
        analytics.breadcrumb("$tag : setWallpaper done (reset = $reset)")
        storeWallpaperId()
    }

    fun drawMultilineTextToBitmap(text: String): Bitmap {
        val displayMetrics = DisplayMetrics()
        (application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(displayMetrics)
        val density = displayMetrics.density
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bitmap2 = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap2)
        val textPaint = TextPaint()
        val typeface: Typeface = Typeface.createFromAsset(application.assets,"fonts/comfortaa_light.ttf")
        textPaint.typeface = typeface
        textPaint.color = textColor
        // Sizes scale with density: at density 3.0 the text is 60 px and the padding 48 px.
        textPaint.textSize = (20 * density)
        val padding = (16 * density).toInt()
        // Padding is subtracted once in total, so each side gets half. For example, width 1080 at
        // density 3 gives a 1032 px layout, and x becomes 24.
        val realWidth = bitmap2.width - padding
        val stat = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, realWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0.0f, 1.5f)
            .setIncludePad(false)
        val staticLayout: StaticLayout = stat.build()
        val textHeight = staticLayout.height
        val x = ((bitmap2.width - realWidth) / 2).toFloat()
        // Centres the text block vertically. Text taller than the screen gives a negative y, so
        // its top and bottom fall outside the bitmap.
        val y = ((bitmap2.height - textHeight) / 2).toFloat()
        canvas.save()
        val paint = Paint()
        paint.color = bgColor
        // The background is drawn before the translate, so it fills the bitmap from its origin.
        canvas.drawRect(Rect(0, 0, width, height), paint)
        canvas.translate(x, y)
        staticLayout.draw(canvas)
        canvas.restore()
        return bitmap2
    }

    private fun resetWallpaperWithSolidColor(){
        // Every pixel gets the same colour, so a tiny 8×8 bitmap is enough.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = bgColor
        canvas.drawRect(0f, 0f, 8f, 8f, paint)
        setWallpaper(bitmap, true)
    }

    fun applyStoredWallpaper(){
        // A null result covers both a missing file and a file that BitmapFactory cannot decode.
        val prevWallpaper = loadBitmap(wallpaperFilename)
        if (prevWallpaper != null) {
            setWallpaper(prevWallpaper, false)
        } else {
            resetWallpaperWithSolidColor()
        }
    }

    private fun loadBitmap(filename: String): Bitmap? {
        var fis: FileInputStream? = null
        var bitmap: Bitmap? = null
        try {
            fis = application.openFileInput(filename)
            bitmap = BitmapFactory.decodeStream(fis)
        } catch (e: FileNotFoundException) {
            // Only a missing file is caught here; in that case the method returns null.
            analytics.logException("priming_load_bitmap", e)
        } finally {
            fis?.close()
        }
        return bitmap
    }

    private fun saveBitmap(bitmap: Bitmap, filename: String){
        var fos: FileOutputStream? = null
        try {
            fos = application.openFileOutput(filename, Context.MODE_PRIVATE)
            // The JPEG format keeps no alpha channel. The file name matches the one that
            // loadBitmap reads back.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            analytics.logException("priming_save_bitmap", e)
        } finally {
            fos?.close()
        }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                // An existing bitmap is returned directly rather than redrawn.
                return drawable.bitmap
            }
        }

        // A drawable with no intrinsic size gets a 1×1 bitmap, which draw then fills.
        val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            )
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun storeCurrentWallpaper(){
        val myDrawable: Drawable? = WallpaperManager.getInstance(application).drawable
        // When no drawable is returned, nothing is saved and any earlier file is left in place.
        if (myDrawable != null) {
            val newBitmap: Bitmap = drawableToBitmap(myDrawable)
            saveBitmap(newBitmap, wallpaperFilename)
        }
    }
}
