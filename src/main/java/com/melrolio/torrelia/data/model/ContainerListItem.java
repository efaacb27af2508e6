package com.melrolio.torrelia.data.model;

/**
 * A list entry that groups notes under a container, identified by GUID and name.
 */
public interface ContainerListItem extends GenericListItem {
    String getContainerGuid();

    String getContainerName();

    int getNoteObserverSource();

    @Override
    GenericListItem.SpiralListItemType getListItemType();
}
