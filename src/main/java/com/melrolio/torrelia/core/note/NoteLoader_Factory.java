/*
 * Assembles a NoteLoader from a SpiralRepository and six source loaders: Evernote, OneNote, Roam,
 * Twitter, Markdown and Notion. The factory keeps one provider per dependency and calls none of
 * them until get(). get() resolves all seven in field order, casts each result and passes them to
 * newInstance, which forwards them unchanged to the constructor. Each get() therefore triggers
 * seven lookups and returns a new NoteLoader. The sub-loaders are fresh as well whenever their
 * providers construct on each call, as the loader factories alongside do.
 */
package com.melrolio.torrelia.core.note;

import com.melrolio.torrelia.data.repository.SpiralRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoteLoader_Factory implements Factory<NoteLoader> {
  private final Provider spiralRepositoryProvider;

  private final Provider evernoteNoteLoaderProvider;

  private final Provider onenoteNoteLoaderProvider;

  private final Provider roamNoteLoaderProvider;

  private final Provider twitterNoteLoaderProvider;

  private final Provider markdownNoteLoaderProvider;

  private final Provider notionNoteLoaderProvider;

  /**
   * All seven parameters are raw Provider values, so their order must match the casts in get().
   * Swapping two providers still compiles, but it fails with ClassCastException once get() runs.
   */
  public NoteLoader_Factory(Provider spiralRepositoryProvider,
      Provider evernoteNoteLoaderProvider,
      Provider onenoteNoteLoaderProvider,
      Provider roamNoteLoaderProvider,
      Provider twitterNoteLoaderProvider,
      Provider markdownNoteLoaderProvider,
      Provider notionNoteLoaderProvider) {
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.evernoteNoteLoaderProvider = evernoteNoteLoaderProvider;
    this.onenoteNoteLoaderProvider = onenoteNoteLoaderProvider;
    this.roamNoteLoaderProvider = roamNoteLoaderProvider;
    this.twitterNoteLoaderProvider = twitterNoteLoaderProvider;
    this.markdownNoteLoaderProvider = markdownNoteLoaderProvider;
    this.notionNoteLoaderProvider = notionNoteLoaderProvider;
  }

  @Override
  public NoteLoader get() {
    // Java evaluates these arguments left to right, so the spiral repository is resolved first. If
    // one provider throws, the providers after it are never called and no NoteLoader is built.
    return newInstance((SpiralRepository) spiralRepositoryProvider.get(), (EvernoteNoteLoader) evernoteNoteLoaderProvider.get(), (OneNoteNoteLoader) onenoteNoteLoaderProvider.get(), (RoamNoteLoader) roamNoteLoaderProvider.get(), (TwitterNoteLoader) twitterNoteLoaderProvider.get(), (MarkdownNoteLoader) markdownNoteLoaderProvider.get(), (NotionNoteLoader) notionNoteLoaderProvider.get());
  }

  public static NoteLoader_Factory create(Provider spiralRepositoryProvider,
      Provider evernoteNoteLoaderProvider,
      Provider onenoteNoteLoaderProvider,
      Provider roamNoteLoaderProvider,
      Provider twitterNoteLoaderProvider,
      Provider markdownNoteLoaderProvider,
      Provider notionNoteLoaderProvider) {
    return new NoteLoader_Factory(spiralRepositoryProvider, evernoteNoteLoaderProvider, onenoteNoteLoaderProvider, roamNoteLoaderProvider, twitterNoteLoaderProvider, markdownNoteLoaderProvider, notionNoteLoaderProvider);
  }

  public static NoteLoader newInstance(SpiralRepository spiralRepository,
      EvernoteNoteLoader evernoteNoteLoader, OneNoteNoteLoader onenoteNoteLoader,
      RoamNoteLoader roamNoteLoader, TwitterNoteLoader twitterNoteLoader,
      MarkdownNoteLoader markdownNoteLoader, NotionNoteLoader notionNoteLoader) {
    return new NoteLoader(spiralRepository, evernoteNoteLoader, onenoteNoteLoader, roamNoteLoader, twitterNoteLoader, markdownNoteLoader, notionNoteLoader);
  }
}
