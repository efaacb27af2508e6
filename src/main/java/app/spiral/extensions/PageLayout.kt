/*
 * Derives a rows-as-pages flag by substring search in notebook data.
 */
package app.spiral.extensions

import app.model.Notebook2

val Notebook2.isRowsAsPages: Boolean get() {
    return this.data.contains("row_pages")
}
