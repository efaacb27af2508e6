package flashcards.parser

/**
 * Receives each card as the parser finishes it.
 */
interface CardListener {
    fun cardCaptured(card: MarkdownBlock)

    /**
     * Takes no arguments, so implementations can only count these events.
     */
    fun analyticsPreviousLineUsed()
}
