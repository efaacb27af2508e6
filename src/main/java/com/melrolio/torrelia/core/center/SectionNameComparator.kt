/*
 * Orders sections by name in natural string order for the OneNote selector.
 */
package com.melrolio.torrelia.core.center

import app.model.Notebook2

class SectionNameComparator : Comparator<Notebook2> {

    override fun compare(first: Notebook2, second: Notebook2): Int = compareValues(first.name, second.name)

}
