/*
 * List item contract adding a container's id, name and observer source.
 */
package com.melrolio.torrelia.data.model

interface ContainerListItem : GenericListItem {
    val containerGuid: String

    val containerName: String

    val noteObserverSource: Int
}
