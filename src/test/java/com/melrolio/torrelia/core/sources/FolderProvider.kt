/*
 * Serves a documents-style tree over the local file system, where each document id is a file path.
 * treeUri() builds the tree URI, creates the provider under a fixed authority, and registers an
 * input stream for every file below the folder. With that, code under test can list a folder and
 * open its files through the ContentResolver. A query answers either a folder's children or one
 * document; insert, update and delete change nothing.
 */
package com.melrolio.torrelia.core.sources

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helper: a document tree over a local folder (document id = file path) as a folder picker hands one over. */
class FolderProvider : ContentProvider() {
    /**
     * The document id inside the URI is the path that treeUri and the document URIs were built
     * from.
     */
    private fun file(uri: Uri) = File(DocumentsContract.getDocumentId(uri))
    /**
     * Directories get the directory MIME type, names ending in ".md" get text/markdown, and
     * everything else gets null.
     */
    private fun type(f: File) = if (f.isDirectory) Document.MIME_TYPE_DIR else if (f.name.endsWith(".md")) "text/markdown" else null

    /**
     * A null projection falls back to the display name alone. A URI whose last segment is
     * "children" lists the folder, sorted so row order is stable; listFiles()!! fails if the path
     * is not a directory.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        (projection ?: arrayOf(Document.COLUMN_DISPLAY_NAME)).let { cols ->
            val files = if (uri.lastPathSegment == "children") file(uri).listFiles()!!.sorted() else listOf(file(uri))
            // Each row follows the requested column order, and unknown columns get null. For
            // columns [document_id, _display_name] and file /d/a.md the row is ["/d/a.md",
            // "a.md"].
            MatrixCursor(cols).apply {
                files.forEach { f ->
                    addRow(cols.map { mapOf(Document.COLUMN_DOCUMENT_ID to f.path, Document.COLUMN_DISPLAY_NAME to f.name, Document.COLUMN_MIME_TYPE to type(f))[it] })
                }
            }
        }

    /**
     * Uses the same mapping as the MIME type column in query.
     */
    override fun getType(uri: Uri) = type(file(uri))
    override fun onCreate() = true
    /**
     * Writes are not supported: insert gives no URI, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Has to match both the authority in the tree URI and the one the provider is created
         * under.
         */
        private const val AUTHORITY = "test.folder"

        /** Registers the provider and serves each file's content (Robolectric reads registered streams). */
        fun treeUri(dir: File): Uri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, dir.path).also { tree ->
            Robolectric.buildContentProvider(FolderProvider::class.java).create(AUTHORITY)
            // The shadow resolver returns the registered streams when a content URI is opened.
            val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            // walk() is recursive, so files in subfolders are registered too, each under its
            // document URI inside the tree; the supplier opens a new stream on every request.
            dir.walk().filter { it.isFile }.forEach { f ->
                resolver.registerInputStreamSupplier(DocumentsContract.buildDocumentUriUsingTree(tree, f.path)) { f.inputStream() }
            }
        }
    }
}
