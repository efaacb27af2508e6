package app.util

/**
 * Note source codes: 0 app, 1 Evernote, 2 Kindle, 3 OneNote, 4 Roam, 5 Twitter, 6 Markdown,
 * 7 Notion database, 8 Notion page, 9 Notion database page. Spaced repetition pattern ids:
 * 0 "1, 5, 15, 30, 60 days", 1 adaptive simple (exponential), 2 "1, 2, 3, 4, 5 days",
 * 3 adaptive (SM2).
 */
object NoteSourceType {
    /**
     * Each check matches exactly one code from the list above. An unknown code matches none of
     * them, so isLocalSource counts it as local.
     */
    fun isEvernote(source: Int) = source == 1
    fun isKindle(source: Int) = source == 2
    fun isOneNote(source: Int) = source == 3
    fun isRoam(source: Int) = source == 4
    fun isTwitter(source: Int) = source == 5
    fun isMarkdown(source: Int) = source == 6
    /**
     * This is a range check, so a new Notion code has to sit next to 7..9 or this misses it.
     */
    fun isNotion(source: Int) = source in 7..9

    /**
     * Evernote and OneNote notes are kept by their observed notebooks and tags; notes of every
     * other source are kept whatever is observed.
     */
    fun isLocalSource(source: Int) = !isEvernote(source) && !isOneNote(source)

    /**
     * Only patterns 1 and 3 adapt; every other id is scheduled from getPattern's fixed steps.
     */
    fun isPatternAdaptive(patternId: Int) = patternId == 1 || patternId == 3

    /**
     * Day steps of a fixed pattern, counted from the day the spiral started.
     */
    fun getPattern(patternId: Int): List<Int> = when (patternId) {
        // Only pattern 2 has its own steps. Any other id, adaptive or unknown, gets 1, 5, 15, 30,
        // 60.
        2 -> listOf(1, 2, 3, 4, 5)
        else -> listOf(1, 5, 15, 30, 60)
    }

    /**
     * Index of the last step reached after daysSinceStarted days, -1 before the first one.
     */
    fun getIndexReachedSinceStarted(daysSinceStarted: Int, pattern: List<Int>): Int =
        pattern.indexOfLast { it <= daysSinceStarted }

    /**
     * Retention 0..100 to an SM2 quality grade 0..5 (e.g. 25 gives 1, 75 gives 4); any value
     * outside that range gives -1.
     */
    fun toSm2Value(retention: Int): Int =
        if (retention in 0..100) Math.round(retention / 20.0).toInt() else -1

    fun valueToSm2(retention: Long): Int = toSm2Value(retention.toInt())

    /**
     * Only plain spaces are removed, not tabs or newlines, and the pieces are joined with no
     * separator: ["a b", "c"] gives "abc".
     */
    fun joinRemovingWhitespace(elements: List<String>): String =
        elements.joinToString("") { it.replace(" ", "") }
}

/**
 * Receiver form of toSm2Value, e.g. 60.toSm2Value() is 3.
 */
fun Int.toSm2Value() = NoteSourceType.toSm2Value(this)

/**
 * Kindle, Twitter and Markdown observers hold one spiral each.
 */
fun Int.isOneToOneMapping() =
    NoteSourceType.isKindle(this) || NoteSourceType.isTwitter(this) || NoteSourceType.isMarkdown(this)

/**
 * OneNote, Evernote and Roam observers may hold several spirals.
 */
fun Int.isOneToManyMapping() =
    NoteSourceType.isOneNote(this) || NoteSourceType.isEvernote(this) || NoteSourceType.isRoam(this)
