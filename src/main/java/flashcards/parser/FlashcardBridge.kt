package flashcards.parser

/**
 * What the parser asks of its host: logging, and whether a word counts as a flashcard emoji.
 */
interface FlashcardBridge {
    fun log(msg: String)

    /**
     * e is nullable, so implementations must handle a message with no exception.
     */
    fun logError(msg: String, e: Throwable?)

    fun isFlashcardEmoji(content: String): Boolean
}
