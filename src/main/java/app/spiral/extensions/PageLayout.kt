package app.spiral.extensions

import app.model.Notebook2

/**
 * This matches any data text containing the marker, including longer words that contain it.
 */
fun Notebook2.isRowsAsPages(): Boolean {
    return this.data.contains("row_pages")
}
