package com.melrolio.torrelia.features.notion_selector.presentation;

import com.melrolio.torrelia.data.dto.NotionDTO;
import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.data.repository.NotebookRepository;

import inject.DependencyProvider;

/**
 * Builds a view model per selector type; each dependency is fetched from its provider on every
 * call.
 */
public final class RenvoZoViewModel_Factory implements RenvoZoViewModel.Factory {
  private final DependencyProvider notionDTO;

  private final DependencyProvider notebookRepository;

  private final DependencyProvider log;

  public RenvoZoViewModel_Factory(DependencyProvider notionDTO, DependencyProvider notebookRepository, DependencyProvider log) {
    this.notionDTO = notionDTO;
    this.notebookRepository = notebookRepository;
    this.log = log;
  }

  @Override
  public RenvoZoViewModel create(RenvoZoType type) {
    // The casts throw ClassCastException if a provider returns another type.
    return new RenvoZoViewModel((NotionDTO) this.notionDTO.get(), (NotebookRepository) this.notebookRepository.get(), (LogRepository) this.log.get(), type);
  }
}
