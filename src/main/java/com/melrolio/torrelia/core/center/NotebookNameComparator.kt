/*
 * Orders notebooks by name in natural string order for the Evernote selector.
 */
package com.melrolio.torrelia.core.center

import app.model.Notebook2

class NotebookNameComparator : Comparator<Notebook2> {

    override fun compare(first: Notebook2, second: Notebook2): Int = compareValues(first.name, second.name)

}
