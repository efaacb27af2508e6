/*
 * Feeds a RecyclerView with a mixed list of single spirals and containers such as tags and
 * notebooks. Each item's listItemType.listId becomes its view type, which picks the layout and
 * holder; at bind time the holder's getType picks the bind path and the cast of the item at that
 * position. removeAt deletes the backing data off the main thread, then drops the row from items
 * on the main thread.
 */
package com.melrolio.torrelia.presentation.spirals

import app.util.NoteSourceType
import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SpacedPatternDialog
import app.tasks.SpiralCleaner
import com.melrolio.torrelia.LayoutIds
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.inflateDataBind
import com.melrolio.torrelia.core.extensions.isAdaptive
import com.melrolio.torrelia.core.extensions.isFlashcard
import com.melrolio.torrelia.core.extensions.isHighlight
import com.melrolio.torrelia.core.presentation.nextReviewFrom
import com.melrolio.torrelia.core.presentation.setIconFromSource
import com.melrolio.torrelia.core.presentation.setTitleOnListFrom
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.ContainerListItem
import com.melrolio.torrelia.data.model.GenericListItem
import com.melrolio.torrelia.data.model.GenericNoteLight
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.databinding.ItemContainerBinding
import com.melrolio.torrelia.databinding.ItemSpiralBinding
import com.melrolio.torrelia.features.note.presentation.SpiralDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SpiralAdapter(
    val items: MutableList<GenericListItem>,
    val context: Context,
    val notebookCenter: NotebookCenter,
    val tagCenter: TagCenter,
    val noteObserverRepository: NoteObserverRepository,
    val removeSpiralUseCase: SpiralCleaner,
    val prefs: SettingsStore,
    val onContainerTap: (String, GenericListItem.SpiralListItemType) -> Unit
) : RecyclerView.Adapter<BaseSpiralViewHolder>() {

    override fun onBindViewHolder(holderBase: BaseSpiralViewHolder, position: Int) {
        // Dispatches on the holder's type, not the item's; a holder reporting SPIRAL must be a
        // SpiralViewHolder and any other must be a ContainerViewHolder, or the cast throws.
        when (holderBase.getType()) {
            GenericListItem.SpiralListItemType.SPIRAL -> bindSpiralViewHolder(holderBase as SpiralViewHolder, position)
            else -> bindContainerViewHolder(holderBase as ContainerViewHolder, position)
        }
    }

    // View type 1 is a single spiral; any other id is a container kind
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSpiralViewHolder {
        return if (viewType == 1) {
            val binding = parent.inflateDataBind<ItemSpiralBinding>(LayoutIds.item_spiral)
            SpiralViewHolder(binding)
        } else {
            val binding = parent.inflateDataBind<ItemContainerBinding>(LayoutIds.item_container)
            ContainerViewHolder(binding, GenericListItem.SpiralListItemType.forListId(viewType))
        }
    }

    private fun bindContainerViewHolder(holder: ContainerViewHolder, position: Int) {
        val item = items[position] as ContainerListItem
        val sourceType = holder.getType()

        holder.title.setText(item.containerName)
        // Passes item.listItemType, the bound item's own kind, rather than the holder's; the
        // listener is replaced on every bind so a recycled row never reports a previous item.
        holder.item.setOnClickListener { onContainerTap(item.containerGuid, item.listItemType) }
        holder.source.setIconFromSource(sourceType.sourceId)
        // Only TAG and TAG_NOTION show the tag marker; it is set on each bind so a recycled row
        // loses a marker left from an earlier tag row.
        holder.tag.isVisible = sourceType == GenericListItem.SpiralListItemType.TAG ||
            sourceType == GenericListItem.SpiralListItemType.TAG_NOTION
    }

    private fun bindSpiralViewHolder(holder: SpiralViewHolder, position: Int) {
        val spiral = items[position] as GenericNoteLight

        holder.title.setTitleOnListFrom(spiral)

        holder.item.setOnClickListener {
            val intent = SpiralDetailActivity.newIntent(context, spiral.noteId)
            context.startActivity(intent)
        }

        // Every indicator is set both ways on each bind, since a recycled holder keeps the
        // visibility of the row it showed before.
        holder.question.isVisible = spiral.noteRecall.isNotBlank()
        holder.flashcard.isVisible = spiral.isFlashcard()
        holder.highlight.isVisible = spiral.isHighlight()
        holder.priming.isVisible = spiral.hasPriming()

        holder.nextReview.nextReviewFrom(spiral)

        // Negative retention is floored at zero, e.g. -5 shows as 0% and 87 as 87%.
        val retentionScore = spiral.noteRetention.toInt().coerceAtLeast(0)
        holder.retention.text = "$retentionScore%"
        // Adaptive notes show the retention percentage; all others show the five pattern views
        // instead, never both, and only those get the pattern drawn below.
        val isSpacedSource = !spiral.isAdaptive()
        holder.pattern.forEach { img -> img.isVisible = isSpacedSource }
        holder.retention.isVisible = !isSpacedSource

        holder.ignore.isVisible = spiral.hasIgnoreReview()
        holder.source.setIconFromSource(spiral)

        if (isSpacedSource) {
            SpacedPatternDialog.setPatternVisual(
                context, holder.pattern, spiral, NoteSourceType.getPattern(spiral.notePatternId)
            )
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].listItemType.listId

    /**
     * The item at the position is read when this is called, and that same item is later removed
     * from the list, so other changes to the list in between do not affect which row is deleted.
     */
    fun removeAt(position: Int, lookingAtSpirals: Boolean) {
        val target = items[position]
        // Work runs on GlobalScope's default dispatcher, so it is not cancelled with the screen
        // and may finish after the adapter is gone.
        GlobalScope.launch {
            when {
                lookingAtSpirals -> {
                    // lookingAtSpirals must agree with the item at position: the cast throws
                    // inside the coroutine if a container is passed as a spiral, or the reverse.
                    val spiral = target as GenericNoteLight
                    removeSpiralUseCase.bySpiralId(
                        spiral.noteObserverSource,
                        spiral.parentId,
                        spiral.noteId
                    )
                }
                else -> {
                    val container = target as ContainerListItem
                    // Roam and Markdown tags and Book and Twitter notebooks drop their note
                    // observers first and then the container itself; other kinds delete nothing,
                    // but their row is still removed below.
                    when (container.listItemType) {
                        GenericListItem.SpiralListItemType.TAG_ROAM,
                        GenericListItem.SpiralListItemType.TAG_MARKDOWN -> {
                            noteObserverRepository.removeNoteObserversForTag(container.containerGuid)
                            tagCenter.removeTag(container.containerGuid)
                        }
                        GenericListItem.SpiralListItemType.BOOK,
                        GenericListItem.SpiralListItemType.TWITTER -> {
                            noteObserverRepository.removeNoteObserversFromNotebook(container.containerGuid)
                            notebookCenter.removeNotebook(container.containerGuid)
                        }
                        else -> Unit
                    }
                    // Runs for every container kind, including those that deleted nothing.
                    tagCenter.reload()
                }
            }
            // The row is removed and the list refreshed on the main thread only after the deletes
            // return; remove drops the first element equal to target.
            launch(Dispatchers.Main) {
                items.remove(target)
                notifyDataSetChanged()
            }
        }
    }
}
