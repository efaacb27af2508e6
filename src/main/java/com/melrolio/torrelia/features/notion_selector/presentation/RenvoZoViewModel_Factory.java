/*
 * Builds a RenvoZoViewModel for a given RenvoZoType, taking its NotionDTO, NotebookRepository and
 * LogRepository from injected providers.
 */
package com.melrolio.torrelia.features.notion_selector.presentation;

import com.melrolio.torrelia.data.dto.NotionDTO;
import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.data.repository.NotebookRepository;

import javax.inject.Provider;

public final class RenvoZoViewModel_Factory implements RenvoZoViewModel.Factory {
  private final Provider notionDTO;

  private final Provider notebookRepository;

  private final Provider log;

  public RenvoZoViewModel_Factory(Provider notionDTO, Provider notebookRepository, Provider log) {
    this.notionDTO = notionDTO;
    this.notebookRepository = notebookRepository;
    this.log = log;
  }

  @Override
  public RenvoZoViewModel create(RenvoZoType type) {
    // Each create call reads every provider again; the raw Provider casts throw ClassCastException
    // if a provider yields another type.
    return new RenvoZoViewModel((NotionDTO) this.notionDTO.get(), (NotebookRepository) this.notebookRepository.get(), (LogRepository) this.log.get(), type);
  }
}
