/*
 * Passes one markdown text through FlashcardParser, collects the blocks it captures, and checks
 * link extraction around code fences.
 */
package flashcards.parser

import org.junit.Assert.assertEquals
import org.junit.Test

class FlashcardParserTest {

    @Test
    fun consumeFileContent_capturesOneLineSpacedAndMultiLineCards() {
        val cards = mutableListOf<MarkdownBlock>()
        val bridge = object : FlashcardBridge {
            override fun log(msg: String) {}
            override fun logError(msg: String, e: Throwable?) {}
            // With this returning false, cards come only from the hashtag markers in the text.
            override fun isFlashcardEmoji(content: String) = false
        }
        val listener = object : CardListener {
            override fun cardCaptured(card: MarkdownBlock) {
                cards.add(card)
            }

            override fun analyticsPreviousLineUsed() {}
        }

        // A #tags line adds its tags to every card in the file, and :: splits front from back on
        // one line. A #spaced line gives a card with an empty front. A #flashcard line with no ::
        // takes the following lines, up to ---, as its back, joined by newlines.
        FlashcardParser(bridge, listener).consumeFileContent(
            """
            #tags #biology
            What is the capital of France :: Paris #flashcard
            The mitochondria is the powerhouse of the cell #spaced
            Photosynthesis #flashcard
            Plants turn light into sugar.
            They release oxygen.
            ---
            """.trimIndent()
        )

        assertEquals(
            listOf(
                MarkdownBlock("What is the capital of France", "Paris", setOf("#flashcard", "#biology")),
                MarkdownBlock("", "The mitochondria is the powerhouse of the cell", setOf("#spaced", "#biology")),
                MarkdownBlock(
                    "Photosynthesis",
                    "Plants turn light into sugar.\nThey release oxygen.",
                    setOf("#flashcard", "#biology")
                )
            ),
            cards
        )
    }

    @Test
    fun extractMarkdownLinks_skipsImagesInsideAFenceOverSeveralLines() {
        // The fence spans three lines, so the image inside the string literal is skipped, and the
        // link outside the fence comes back with its full markdown syntax.
        assertEquals(listOf("![](b.png)"), "```kotlin\nval s = \"![](a.png)\"\n```\n![](b.png)".extractMarkdownLinks())
    }
}
