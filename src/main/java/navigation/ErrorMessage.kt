package navigation

/**
 * A note that could not be parsed, sent by the review screen's view model with the note's content.
 */
data class ErrorMessage(val content: String)
