package com.melrolio.torrelia.core.sources

import android.app.Application
import android.net.Uri
import android.util.Base64
import app.model.NoteObserver
import app.spiral.usecase.NoteObserverSpiralCreator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import org.joda.time.DateTime
import java.io.BufferedReader
import java.io.InputStreamReader

class KindleSource(
	val noteObserverRepository: NoteObserverRepository,
	val spiralRepository: SpiralRepository,
	private val generateSpiralsUseCase: NoteObserverSpiralCreator,
	val notebookCenter: NotebookCenter,
	val application: Application,
	val analytics: Analytics
) {

	sealed class ImportResult {
		data class SuccessResult(val message: String) : ImportResult()
		data class ErrorResult(val message: String) : ImportResult()
	}

	private fun generateBookId(input: String): String {
		val base64Encoded = Base64.encodeToString(input.toByteArray(), Base64.DEFAULT)
		var partialString = base64Encoded.trim()
		// Leading "77u/" is dropped so that the same title gives the same id whether or not the
		// file carried that prefix.
		if (partialString.startsWith("77u/")) {
			partialString = partialString.substring(4)
		}
		// The id is the trimmed Base64 with ":" before its last 6 characters. Same title, same id,
		// so a re-import targets the same notebook.
		val firstPart = partialString.dropLast(6)
		val lastPart = partialString.takeLast(6)
		return "$firstPart:$lastPart"
	}

	private fun getBookTitle(fullTitle: String): String {
		// Everything before the first ":" becomes the short title, e.g. "Deep Work: Rules" gives
		// "Deep Work".
		if (fullTitle.contains(":")) return fullTitle.split(":").first().trim()
		// Without a colon, titles over 21 characters keep their first 20 plus "..". A title of
		// exactly 21 characters is kept whole.
		if (fullTitle.length > 21) {
			val firstPart = fullTitle.substring(0, 20)
			return "$firstPart.."
		}
		return fullTitle
	}

	private suspend fun processJsonHighlights(text: String): ImportResult {

		try {
			//We received the import data and we are processing it
			val map = Gson().fromJson(text, JsonObject::class.java)
			// A missing "title" or "highlights" key throws here, which ends in the Error result
			// below.
			val title = map.get("title").asString.trim()
			val booktitle = getBookTitle(title)

			//A. Create or Update NeuraBook
			val bookId = generateBookId(title)

			// Existing observers are removed first so a re-import replaces the highlights instead
			// of duplicating them. A notebook is only added when none exists.
			noteObserverRepository.removeNoteObserversFromNotebook(bookId)
			if (notebookCenter.getNotebook(bookId) == null) notebookCenter.addNotebook(
				bookId,
				booktitle,
				2
			)

			//B. Create NoteObservers for book
			val highlights = map.get("highlights").asJsonArray

			//Create NoteObservers for each Kindle Highlights
			for (jsonElement in highlights) {
				// A highlight with no "text" is still stored, with an empty short text.
				val highlightText = jsonElement.asJsonObject.get("text")?.asString ?: ""

				val noteObserver = NoteObserver(
					externalId = bookId,
					source = 2,
					sourceUpdated = "",
					created = DateTime().millis,
					title = booktitle,
					content = highlightText,
					tags = "",
					notebooks = bookId)

				//Insert single Highlights one at a time
				noteObserverRepository.insertNoteObserver(listOf(noteObserver))
			}

			//C. Generate Spirals for book
			val existingKindleObservers = noteObserverRepository.getNoteObserversFromNotebook(bookId)

			//Generate Spirals for each NoteObserver
			existingKindleObservers?.forEach { noteObserver ->
				generateSpiralsUseCase.fromNoteObserver(noteObserver)
			}

			analytics.logEvent("kindle_import_success_json")
			return ImportResult.SuccessResult("Book \"$title\" imported")

		} catch (e: Exception) {
			analytics.logException("kindle_json", e)
			return ImportResult.ErrorResult("Could not process your Book. Please send us an email at support@app.example")
		}
	}


	private suspend fun processTxtHighlights(text: String): ImportResult {
		try {
			//We received the import data and we are processing it
			//Go through all highlights and group them by title
			var bookInfo = linkedMapOf<String, MutableList<NoteObserver>>()

			val chunks = text.split("==========")
			for (chunk in chunks) {
				val lines = chunk.lines()
				// The leading newline from readFileContents gives each clipping 6 lines: empty,
				// title, meta, blank, text, empty. Chunks of any other size are skipped.
				if (lines.size == 6) {
					var title = lines[1]
					//Short title drops everything from the last opening parenthesis "(" on
					var isEndingParentesis = title.lastIndexOf("(")
					// "Book (Author)" becomes "Book". A title that starts with "(" has index 0 and
					// is kept as is.
					if (isEndingParentesis > 0) title = title.substring(0, isEndingParentesis).trim()
					val bookId = generateBookId(title)
					val text = lines[4]
					//Create NoteObservers for each Kindle Highlights in each chunk after splitting
					val noteObserver = NoteObserver(
						externalId = bookId,
						source = 2,
						sourceUpdated = "",
						created = DateTime().millis,
						title = title,
						content = text,
						tags = "",
						notebooks = bookId)

					// Only clippings with text are kept, so every key in bookInfo has at least one
					// observer. That makes the [0] access below valid.
					if (!bookInfo.containsKey(bookId) && text.isNotEmpty()) {
						bookInfo[bookId] = mutableListOf()
					}
					if (text.isNotEmpty()) {
						bookInfo[bookId]!!.add(noteObserver)
					}
				}
			}

			// Counts books, not highlights. The linked map keeps books in first-seen order.
			var count = 0
			for (bookId in bookInfo.keys) {
				count += 1
				//Write NoteObservers to DB
				val currentTitle = getBookTitle(bookInfo[bookId]!![0].title)
				// Removing before inserting makes a re-import replace the book's earlier
				// highlights.
				noteObserverRepository.removeNoteObserversFromNotebook(bookId)
				if (notebookCenter.getNotebook(bookId) == null) notebookCenter.addNotebook(bookId, currentTitle, 2)
				//Insert all Highlights of one Book at once
				noteObserverRepository.insertNoteObserver(bookInfo[bookId]!!)
				//B. Generate the Spirals of the Book
				noteObserverRepository.getNoteObserversFromNotebook(bookId)?.forEach {
					generateSpiralsUseCase.fromNoteObserver(it)
				}
			}

			analytics.logEvent("kindle_import_success_txt")
			return ImportResult.SuccessResult("$count Books imported")

		} catch (e: Exception) {
			analytics.logException("kindle_txt", e)
			return ImportResult.ErrorResult("Could not process your Clippings. Please send us an email at support@app.example")
		}
	}

	private fun readFileContents(uri: Uri): String {
		val text = StringBuilder()

		application.contentResolver.openInputStream(uri)?.use { inputStream ->
			BufferedReader(InputStreamReader(inputStream)).use { reader ->
				var line = reader.readLine()
				//Leading newline gives the first clipping the same line layout as the following ones
				text.append("\n")
				while (line != null) {
					text.append(line)
					text.append("\n")
					line = reader.readLine()
				}
			}
		}
		return text.toString()
	}


	//---------------------------------------------------------------------------------------------
	//region Public Interface

	suspend fun importKindleHighlights(uri: Uri): ImportResult {
		val kindleText = readFileContents(uri)

		// Any text containing the clipping separator is parsed as a text file. Everything else is
		// tried as JSON.
		return if (kindleText.contains("==========")) {
			processTxtHighlights(kindleText)
		} else {
			processJsonHighlights(kindleText)
		}
	}

	//endregion
	//---------------------------------------------------------------------------------------------
}
