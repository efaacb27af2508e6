/*
 * Caches images as files in the app's private files directory and returns them as raw or Base64
 * bytes. On a cache miss, get loads Evernote, OneNote or Notion resources by source and hash
 * through getRemote. fetch downloads Roam or Twitter URLs, recompresses them and stores them under
 * a name derived from the URL, which getFrom reads back with a content type. transferFile copies a
 * Uri's content to a path checked by resolveInFilesDir. Failed downloads in fetch and in the
 * Notion branch are logged to analytics rather than thrown.
 */
package com.melrolio.torrelia.data.repository

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import app.content.extensions.getRoamImageFilename
import app.content.extensions.getTwitterImageFilename
import app.content.extensions.imageExtension
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.dto.NotionDTO
import com.melrolio.torrelia.data.dto.OneNoteDto
import com.melrolio.torrelia.data.model.DTOResult
import com.melrolio.torrelia.domain.analytics.Analytics
import org.apache.commons.io.IOUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class ResourceRepository(
    private val app: Application,
    private val evernoteDTO: EvernoteRepository,
    private val oneNoteDTO: OneNoteDto,
    private val notionDTO: NotionDTO,
    private val analytics: Analytics
) {

    /**
     * Only ROAM and TWITTER yield filenames for fetch and getFrom; the other three types are
     * served through getRemote.
     */
    enum class ResourceType { EVERNOTE, ONENOTE, ROAM, TWITTER, NOTION }

    private fun compress(bytes: ByteArray): ByteArray {
        val outStream = ByteArrayOutputStream()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // PNG input stays PNG. Anything else, including unrecognised types, is re-encoded as JPEG
        // at quality 95, so transparency survives only for PNG.
        if(bytes.imageExtension() == "image/png") {
            bitmap.compress(Bitmap.CompressFormat.PNG, 95, outStream)
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outStream)
        }
        val compress = outStream.toByteArray()
        bitmap.recycle()
        return compress
    }

    private fun getFilenameFromSource(type: ResourceType, url: String): String {
        // Stays empty for every type other than ROAM and TWITTER, which callers treat as nothing
        // to cache.
        var filename = ""
        if(type == ResourceType.ROAM) {
            filename = url.getRoamImageFilename()
        }
        if(type == ResourceType.TWITTER) {
            filename = url.getTwitterImageFilename()
        }
        return filename
    }

    private suspend fun getRemote(source: String, hash: String, type: ResourceType): ByteArray {
        // Stays empty for ROAM, TWITTER, a OneNote failure or a missing Notion block, and get
        // treats that as not found.
        var bytes = ByteArray(0)
        when(type) {
            ResourceType.EVERNOTE -> {
                bytes = evernoteDTO.getResource(source, hash)
            }
            ResourceType.ONENOTE -> {
                val response = oneNoteDTO.getResource(hash)
                when(response) {
                    is DTOResult.Success -> bytes = response.value
                    is DTOResult.Failure -> { }
                }
            }
            ResourceType.NOTION -> {
                val block = notionDTO.block(hash) ?: return bytes
                block.image?.let {
                    try {
                        // Only image blocks with a URL are downloaded; an error is logged and
                        // leaves bytes empty.
                        it.url?.let {
                            bytes = IOUtils.toByteArray(URL(it))
                        }
                    } catch (e: Exception) {
                        analytics.logException("resource_load_url", e)
                    }
                }
            }
            else -> { }
        }
        return bytes
    }

    fun fetch(url: String, type: ResourceType) {
        val filename = getFilenameFromSource(type, url)
        if(filename.isNotEmpty()) {
            val file = File(app.filesDir, filename)
            // An existing file is never refreshed, so the first successful download is kept.
            if(!file.exists()) {
                try {
                    val img = IOUtils.toByteArray(URL(url))
                    // An empty download is not written, so a later call can retry.
                    if (img.isEmpty()) return
                    val compressed = compress(img)
                    app.openFileOutput(filename, Context.MODE_PRIVATE)
                        .use { stream -> stream?.write(compressed) }
                } catch (e: Exception) {
                    analytics.logException("resource_load_url", e)
                }
            }
        }
    }

    suspend fun get(source: String, hash: String, type: ResourceType, base64: Boolean = true): ByteArray {
        // The cache key joins source and hash, e.g. source "nb1" and hash "ab" give the file
        // "nb1_ab".
        val fileId = source + "_" + hash
        val file = File(app.filesDir, fileId)
        if(!file.exists()) {
            val bytes = getRemote(source, hash, type)
            // Nothing is written on an empty result, so the next call asks the remote again.
            if(bytes.isEmpty()) return ByteArray(0)
            app.openFileOutput(fileId, Context.MODE_PRIVATE).use { stream -> stream?.write(bytes) }
        }
        if(base64) {
            // Base64.DEFAULT wraps its output with line breaks; pass base64 = false to get raw
            // bytes.
            return Base64.encode(file.readBytes(), Base64.DEFAULT)
        }
        return file.readBytes()
    }

    fun getFrom(url: String, type: ResourceType): Pair<ByteArray, String> {
        var img = ByteArray(0)
        var contentType = ""
        val filename = getFilenameFromSource(type, url)
        if(filename.isNotEmpty()) {
            val file = File(app.filesDir, filename)
            if(file.exists()) {
                img = file.readBytes()
                // A missing file gives an empty array and an empty type; an unrecognised image
                // gives its bytes with an empty type.
                contentType = img.imageExtension() ?: ""
            }
        }
        return Pair(img, contentType)
    }

    fun getLocalFile(filename: String): ByteArray {
        val file = File(app.filesDir, filename)
        if(file.exists()) {
            return Base64.encode(file.readBytes(), Base64.DEFAULT)
        }
        return ByteArray(0)
    }

    private fun resolveInFilesDir(path: String): File {
        val base = app.filesDir.canonicalFile
        val file = File(base, path).canonicalFile
        // Canonical paths resolve "..", so "../x" lands outside and throws. The separator suffix
        // stops a sibling directory such as filesX from passing the prefix test.
        if (file != base && !file.path.startsWith(base.path + File.separator)) {
            throw IllegalArgumentException("Path outside files directory: $path")
        }
        return file
    }

    fun transferFile(path: String, uri: Uri) {
        val targetFile = resolveInFilesDir(path)
        // For "sync/a/b.png", the parent "sync/a" is created first and is itself checked against
        // the files directory.
        val syncArray = path.split("/")
        if(syncArray.size > 1) {
            val dirPath = syncArray.dropLast(1).joinToString("/")
            resolveInFilesDir(dirPath).mkdirs()
        }
        targetFile.createNewFile()
        FileOutputStream(targetFile).use { out ->
            app.contentResolver.openInputStream(uri)!!.use { input ->
                input.copyTo(out)
                out.flush()
            }
        }
    }
}
