/*
 * Declares the data-access contract for spiral rows, plus the SQL column lists used to read them
 * joined with their note data. Write methods either change one spiral by its id or remove groups
 * of spirals by note-observer id, external id or type. Read methods return rows as plain lists,
 * single models, or Flow or LiveData streams for observers. The three projection strings alias
 * columns from the NoteObserver and Spirals tables so that names present in both tables land on
 * distinct fields. Constants exposes the same strings again through a shared instance.
 */
package com.melrolio.torrelia.data.db.dao;

import androidx.lifecycle.LiveData;

import com.melrolio.torrelia.data.model.SpiralModel;
import com.melrolio.torrelia.data.model.SpiralModelLight;
import com.melrolio.torrelia.data.model.dashboard.SpiralModelBase;

import com.melrolio.torrelia.data.db.dao.Spiral;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * DAO for the `Spirals` Room table.
 */
public interface SpiralDao {

    /**
     * Removes every spiral linked to one note observer by its numeric id. The String overload
     * below does the same for the note's external id.
     */
    void deleteSpiralsFor(long noteObserverId);

    void deleteSpiralsFor(String externalId);

    List<Spiral> getSpiralsForNoteObserver(long noteObserverId);

    void insertSpiral(Spiral spiral);

    void updateSpiral(Spiral spiral);

    void deleteSpiral(long id);

    /**
     * Sets step, ease factor, start time, next review date and last-seen time of one spiral in a
     * single call, so callers change the schedule fields together rather than one at a time.
     */
    void updateSpiralStepAndStarted(long id, int step, int easeFactor,
                                    long started, long nextReviewDate, long lastSeen);

    void updateSpiralLastSeen(long id, long lastSeen);

    /**
     * Returns a list rather than one object, so a caller must handle zero or several entries for
     * an id.
     */
    List<Spiral> getSpiral(long id);

    List<Spiral> getSpiralsForReview(long spiralsLimit);

    /**
     * Unlike the List-returning reads, the Flow-returning reads hand back a stream for a caller to
     * collect rather than one finished result.
     */
    Flow<List<SpiralModelLight>> getSpiralsForReviewUntil(long spiralsLimit);

    Flow<List<SpiralModelBase>> getUnreviewedFilterableSpirals();

    Flow<List<SpiralModelBase>> getAllFilterableLive();

    /**
     * Returns the full Spiral entities wrapped in LiveData for lifecycle-aware observers, not the
     * joined model types used elsewhere.
     */
    LiveData<List<Spiral>> getAllSpirals();

    List<SpiralModelLight> getUnreviewedSpirals();

    List<SpiralModelBase> getLeastMemorized();

    List<Spiral> getUnreviewedStartedSpirals();

    void updateIgnore(long id, int ignoreReview);

    void updateRecall(long id, String recall);

    void updateData(long id, String data);

    void updatePattern(long id, int patternId);

    void updateTitle(long id, String title);

    void deleteSpiralsForType(long noteObserverId, int type);

    LiveData<SpiralModel> getSpiralModelLiveData(long id);

    Flow<SpiralModel> getSpiralModelFlow(long id);

    SpiralModel getSpiralModel(long id);

    List<SpiralModelLight> getAllSpiralModels();

    List<SpiralModelLight> getAllSpiralModelsSync();

    List<SpiralModelLight> getSpiralModelsForReview(long now);

    List<SpiralModelLight> getAllSpiralsByTag(String primingTag);

    List<SpiralModelLight> getAllSpiralsByTagSync(String primingTag);

    List<SpiralModelLight> getAllSpiralsByNotebook(String notebookId);

    List<SpiralModelLight> getAllSpiralsByNotebookSync(String notebookId);

    List<SpiralModelLight> getAllSpiralsFromNotebooks(List<String> notebookIds);

    /**
     * Column list for SpiralModel reads: every listed note and spiral column, aliased by name. A
     * query using it must have both NoteObserver and Spirals in its FROM clause under exactly
     * those names. Spirals.title becomes spiralTitle and NoteObserver.type becomes noteType, so
     * they do not collide with the note title and spiral type. Spirals.nextReview is read as
     * review.
     */
    String SPIRAL_MODEL =
            "NoteObserver.title AS title, " +
                    "NoteObserver.content AS content," +
                    "NoteObserver.externalId AS externalId," +
                    "NoteObserver.tags AS tags," +
                    "NoteObserver.notebooks AS notebooks," +
                    "NoteObserver.primingTag AS primingTag," +
                    "NoteObserver.source AS source," +
                    "NoteObserver.type AS noteType," +
                    "NoteObserver.attr AS attr," +
                    "Spirals.id AS id," +
                    "Spirals.noteObserverId AS noteObserverId," +
                    "Spirals.patternId AS patternId," +
                    "Spirals.type AS type," +
                    "Spirals.step AS step," +
                    "Spirals.easeFactor AS easeFactor," +
                    "Spirals.repetition AS repetition," +
                    "Spirals.ignoreReview AS ignoreReview," +
                    "Spirals.created AS created," +
                    "Spirals.started AS started," +
                    "Spirals.lastSeen AS lastSeen," +
                    "Spirals.nextReview AS review," +
                    "Spirals.retention AS retention," +
                    "Spirals.recall AS recall," +
                    "Spirals.title AS spiralTitle," +
                    "Spirals.data AS data";

    /**
     * Smaller list for the filter and dashboard reads. Here the spiral id is aliased spiralId, not
     * id, and the leading space lets it follow SELECT directly when concatenated.
     */
    String SPIRAL_MODEL_BASE =
            " Spirals.id as spiralId, " +
                    "Spirals.retention as retention, " +
                    "Spirals.ignoreReview as ignoreReview, " +
                    "NoteObserver.tags as tags, " +
                    "NoteObserver.notebooks as notebooks, " +
                    "NoteObserver.type AS noteType, " +
                    "NoteObserver.attr AS attr, " +
                    "NoteObserver.source as source";

    /**
     * Same columns and aliases as SPIRAL_MODEL except that NoteObserver.content is left out. Any
     * new column must be added to both lists if both models should carry it.
     */
    String SPIRAL_MODEL_LIGHT =
            "NoteObserver.title AS title, " +
                    "NoteObserver.externalId AS externalId," +
                    "NoteObserver.tags AS tags," +
                    "NoteObserver.notebooks AS notebooks," +
                    "NoteObserver.primingTag AS primingTag," +
                    "NoteObserver.source AS source," +
                    "NoteObserver.type AS noteType," +
                    "NoteObserver.attr AS attr," +
                    "Spirals.id AS id," +
                    "Spirals.noteObserverId AS noteObserverId," +
                    "Spirals.patternId AS patternId," +
                    "Spirals.type AS type," +
                    "Spirals.step AS step," +
                    "Spirals.easeFactor AS easeFactor," +
                    "Spirals.repetition AS repetition," +
                    "Spirals.ignoreReview AS ignoreReview," +
                    "Spirals.created AS created," +
                    "Spirals.started AS started," +
                    "Spirals.lastSeen AS lastSeen," +
                    "Spirals.nextReview AS review," +
                    "Spirals.retention AS retention," +
                    "Spirals.recall AS recall," +
                    "Spirals.title AS spiralTitle," +
                    "Spirals.data AS data";

    /**
     * Single shared Constants instance. Its fields hold the same compile-time strings as the
     * interface constants, so reading through either path gives identical text.
     */
    Constants Companion = Constants.$$INSTANCE;

    /**
     * Companion holder exposing the same column projections.
     */
    final class Constants {
        public static final String SPIRAL_MODEL = SpiralDao.SPIRAL_MODEL;
        public static final String SPIRAL_MODEL_BASE = SpiralDao.SPIRAL_MODEL_BASE;
        public static final String SPIRAL_MODEL_LIGHT = SpiralDao.SPIRAL_MODEL_LIGHT;
        /**
         * Created once when Constants is loaded; the private constructor stops any other instance
         * from being made.
         */
        static final Constants $$INSTANCE = new Constants();

        private Constants() {}
    }
}
