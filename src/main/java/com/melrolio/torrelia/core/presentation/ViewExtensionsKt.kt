/*
 * Extension functions that fill Android views from note models: a retention circle, source icons,
 * colored tag chips, slider tints, review-date texts and list titles. Note HTML goes through
 * loadNoteContent, which chooses JavaScript and wide-viewport settings from the content, then
 * through getViewport, which wraps or patches the HTML with highlighting, math and ink scripts by
 * source type. setupForNotes turns JavaScript on, so it must run before loadNoteContent or it
 * would undo that function's choice to disable scripts.
 */
package com.melrolio.torrelia.core.presentation

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import at.grabner.circleprogress.CircleProgressView
import at.grabner.circleprogress.TextMode
import co.lujun.androidtagview.TagContainerLayout
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.melrolio.torrelia.R
import com.melrolio.torrelia.core.extensions.*
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.model.GenericNoteLight
import com.melrolio.torrelia.domain.analytics.Analytics
import net.danlew.android.joda.DateUtils
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import org.joda.time.DateTime

fun CircleProgressView.from(
  note: GenericNote,
  animated: Boolean = true
) {
  // A negative retention marks an unknown value, so the circle shows a literal question mark at
  // zero instead of a number.
  if (note.noteRetention < 0) {
    setTextMode(TextMode.TEXT)
    setText("?")
    setValue(0f)
  } else {
    setTextMode(TextMode.VALUE)
    if (animated) {
      setValueAnimated(note.noteRetention.toFloat())
    } else {
      setValue(note.noteRetention.toFloat())
    }
  }
}

fun ImageView.setIconFromSource(source: Int) {
  // Each known source code picks one drawable, and 7, 8 and 9 share one icon. Any other code
  // throws, so new source values must be added here.
  val icon: Drawable? = when (source) {
    0 -> ContextCompat.getDrawable(context, R.drawable.icon_torrelia_color)
    1 -> ContextCompat.getDrawable(context, R.drawable.icon_evernote)
    2 -> ContextCompat.getDrawable(context, R.drawable.icon_kindle)
    3 -> ContextCompat.getDrawable(context, R.drawable.icon_onenote)
    4 -> ContextCompat.getDrawable(context, R.drawable.icon_roam)
    5 -> ContextCompat.getDrawable(context, R.drawable.icon_twitter)
    6 -> ContextCompat.getDrawable(context, R.drawable.icon_markdown)
    7, 8, 9 -> ContextCompat.getDrawable(context, R.drawable.icon_notion)

    else -> throw IllegalStateException("unknown source=$source")
  }

  setImageDrawable(icon)
}

fun TagContainerLayout.from(
  withTags: List<Tag>,
  roamSrsTag: String,
  markdownSrsTag: String,
  markdownFlashcardTag: String
) {
  // Clears earlier chips so that binding the same container again does not pile them up.
  removeAllTags()
  // spaced repetition and flashcard marker tags are not displayed
  val ignoredTags: List<String> = listOf(
    roamSrsTag,
    markdownSrsTag,
    markdownFlashcardTag,
    "#${roamSrsTag}",
    "[[$roamSrsTag]]",
    "#flashcard"
  )
  for (tag in withTags) {
    // contains uses exact string equality, so the bare, hash and double-bracket forms are listed
    // separately, and a tag with other casing is still shown.
    if (ignoredTags.contains(tag.name)) continue
    addTag(tag.name)
    // The tag just added is taken to be the last child, so both colors are set at index childCount
    // - 1 after the resource ids are resolved to color ints.
    getTagView(this@from.childCount - 1).setTagBackgroundColor(
      ContextCompat.getColor(context, tag.backgroundColor))
    getTagView(this@from.childCount - 1).setTagTextColor(
      ContextCompat.getColor(context, tag.textColor))
  }
}

fun ImageView.setIconFromSource(note: GenericNoteLight) {
  setIconFromSource(note.noteObserverSource)
}

fun DiscreteSeekBar.adjustSliderColor(color: Int) {
  setTrackColor(color)
  setScrubberColor(color)
  setThumbColor(color, color)
}

fun DiscreteSeekBar.adjustSliderColorFromRetention(noteRetention: Int) {
  adjustSliderColor(getScaledColor(noteRetention))
}

/**
 * Disabled and enabled states map to the same color, so the tint stays the same when the view is
 * disabled.
 */
fun colorList(color: Int): ColorStateList {
  val states = arrayOf(
    intArrayOf(-android.R.attr.state_enabled),
    intArrayOf(android.R.attr.state_enabled)
  )
  return ColorStateList(states, intArrayOf(color, color))
}

fun TextView.fromHtml(input: String) {
  this.text = HtmlCompat.fromHtml(
    input,
    HtmlCompat.FROM_HTML_MODE_COMPACT
  )
}

/**
 * Returns the usable width in dp: the screen width in pixels minus the image margins, divided by
 * density. For example, 1080 px with 60 px margins at density 3 gives 340.
 */
fun Activity.getMaxWidth(): Int {
  val display = windowManager.defaultDisplay
  val size = Point()
  display.getSize(size)
  val imageMargins = resources.getDimensionPixelSize(R.dimen.note_body_img_width_margins)
  return ((size.x - imageMargins) / resources.displayMetrics.density).toInt()
}

fun getViewport(content: String, sourceType: Int): String {
  // Content that isLargeTree flags gets a wide viewport at reduced initial scale; all other
  // content gets no meta tag.
  val minScale = if (isLargeTree(content)) {
    "<meta name=\"viewport\" content=\"width=1000, initial-scale=0.65, shrink-to-fit=NO\">"
  } else {
    ""
  }

  // The highlighter loads only when a closing code tag is present, and it runs highlightAll once.
  val highlightScripts = if (content.contains("</code>")) {
    """<script type="text/javascript" src="file:///android_asset/highlight/highlight.min.js" ></script>
<link rel="stylesheet" href="file:///android_asset/highlight/vs.min.css"><script>hljs.highlightAll();</script>"""
  } else {
    ""
  }

  val katexScripts = if (potentiallyLatex(content)) {
    """<link rel="stylesheet" type="text/css" href="file:///android_asset/katex/katex.min.css">
<script type="text/javascript" src="file:///android_asset/katex/katex.min.js" ></script>
<script type="text/javascript" src="file:///android_asset/katex/contrib/auto-render.js" ></script>
<script type="text/javascript" src="file:///android_asset/parse_katex.js" ></script>
"""
  } else {
    ""
  }

  val inkParsing = if (content.hasInkML()) {
    """
        <script type="text/javascript" src="file:///android_asset/jquery-3.5.1.min.js" ></script>
        <script type="text/javascript" src="file:///android_asset/inkml.js" ></script>
        """
  } else {
    ""
  }

  var viewport = minScale + content + "<br/><br/><br/>"
  if (
    sourceType.isRoam() ||
    sourceType.isMarkdown() ||
    sourceType.isNotion()
  ) {
    // These sources supply body fragments, so a full document is built with charset, math and
    // highlight scripts and list indentation; ink scripts are left out.
    viewport = """
            <!DOCTYPE html>
            <html>
            <head>
            <meta charset="UTF-8">
            $minScale$katexScripts$highlightScripts
                    <style>
                        ul {
                             list-style-type: disc;
                             margin-left: 0px;
                             /* set to 0 if your not using a list-style-type */
                             padding-left: 20px;
                        }
                        ol {
                             margin-left: 0px;
                             /* set to 0 if your not using a list-style-type */
                             padding-left: 20px;
                        }
                    </style> 
            </head>
            <body>
            $content
            <br/><br/><br/>
            </body>
            </html>
            """
  } else if (sourceType.isOneNote() || sourceType.isEvernote()) {
    // These sources already carry a full document, so scripts go in before the first closing head
    // tag. Without that tag, the content is returned unchanged.
    viewport = content.replaceFirst("</head>", "$inkParsing\n$katexScripts\n$highlightScripts</head>")
  }
  return viewport
}

fun View.highlightFeature(
  activity: Activity,
  title: String,
  body: String,
  circleView: Boolean = false
) {
  TapTargetView.showFor(
    activity,
    TapTarget.forView(
      this, title, body
    )
      .outerCircleColor(R.color.colorPrimaryLight)
      .outerCircleAlpha(0.96f)
      .titleTextSize(22)
      .titleTextColor(android.R.color.white)
      .descriptionTextSize(18)
      .descriptionTextColor(android.R.color.black)
      .textColor(android.R.color.black)
      .drawShadow(true)
      .cancelable(true)
      .transparentTarget(circleView)
      .targetRadius(60)
  )
}

fun TextView.lastReviewFrom(note: GenericNote) {
  // A negative lastReviewTime means never reviewed; otherwise the millisecond time is shown as
  // relative text.
  this.text = if (note.lastReviewTime < 0) {
    "Last Review : No review yet"
  } else {
    val lastReviewTime = DateUtils.getRelativeTimeSpanString(context, DateTime(note.lastReviewTime))
    "Last Review : $lastReviewTime"
  }
}

fun WebView.loadNoteContent(
  content: String,
  sourceType: Int,
  analytics: Analytics
) {
  // Content with a script tag renders with JavaScript off, which also stops the injected highlight
  // and math scripts from running.
  if (content.hasScriptTag()) {
    settings.javaScriptEnabled = false
    analytics.logEvent("note_script_detected", mapOf("content" to content))
  } else {
    settings.javaScriptEnabled = true
  }
  val htmlContent = getViewport(content, sourceType)
  // Mirrors the viewport meta tag that getViewport adds under the same isLargeTree check.
  if (isLargeTree(contentTree = content)) {
    settings.useWideViewPort = true
    setInitialScale(100)
  } else {
    settings.useWideViewPort = false
  }
  loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
}

fun TextView.nextReviewFrom(note: GenericNoteLight, showPrefix: Boolean = false) {
  // the prefix is optional only for the "not started" and "initial review" states
  this.text = if (note.noteStarted < 0) {
    val notStartedText = "Spaced repetition not started"
    if (showPrefix) "Next review : $notStartedText" else notStartedText
  } else if (note.nextReview > 0L) {
    val nextReview = DateTime(note.nextReview).withTimeAtStartOfDay()
    // Both sides are cut to midnight, so any review due today or earlier reads today. For example,
    // a review due yesterday evening also shows today.
    if (nextReview.isEqual(DateTime().withTimeAtStartOfDay()) || nextReview.isBeforeNow) {
      "Next review : today"
    } else {
      "Next review : " + DateUtils.getRelativeTimeSpanString(context, DateTime(note.nextReview))
    }
  } else if (note.noteStep > 0) {
    "No more reviews"
  } else {
    val initialReviewText = "Initial review soon"
    if (showPrefix) "Next review : $initialReviewText" else initialReviewText
  }
}

fun TextView.setTitleOnListFrom(spiral: GenericNoteLight) {
  // Non-blank recall text wins; otherwise the title depends on the source: a flashcard front, the
  // raw note data, a data preview, or the note title.
  this.text =
    if (spiral.noteRecall.trim().isNotEmpty()) spiral.noteRecall
    else if (spiral.isEvernote()) {
      if (spiral.getSpiralTitle().isNotEmpty()) spiral.getSpiralTitle()
      else if (spiral.isFlashcard()) extractFlashCard(spiral.noteData).first else if (spiral.isHighlight()) spiral.noteData else if (spiral.isSpaced()) spiral.noteData else spiral.noteTitle
    } else if (spiral.isKindle()) spiral.noteData.getTitlePreview()
    else if (spiral.isOneNote()) {
      if (spiral.noteData.hasFlashcardSeparator()) extractFlashCard(spiral.noteData).first else spiral.noteTitle
    } else if (spiral.spiralType == 1) {
      spiral.noteData.getTitlePreview()
    } else spiral.noteTitle
}

fun WebView.setupForNotes() {
  // Pinch zoom is enabled with the on-screen buttons hidden, and text autosizing adjusts font
  // sizes.
  settings.builtInZoomControls = true
  settings.displayZoomControls = false
  settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
  settings.javaScriptEnabled = true
  settings.allowFileAccess = true
}

/**
 * JvmName avoids a JVM signature clash with the top-level colorList(Int), since an Int receiver
 * compiles to the same parameter list.
 */
@JvmName("colorListOf") fun Int.colorList(): ColorStateList = colorList(this)
