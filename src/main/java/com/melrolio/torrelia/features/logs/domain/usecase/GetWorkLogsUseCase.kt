package com.melrolio.torrelia.features.logs.domain.usecase

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.loglist.LogListItem
import app.model.NeuraLog
import com.melrolio.torrelia.data.repository.LogRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Turns stored logs into colored two-line rows for the work log list, re-emitting whenever the
 * repository flow emits.
 */
class GetWorkLogsUseCase(
    private val logRepository: LogRepository
) {
    /**
     * Retorna el flujo de la lista de logs formateados para la UI,
     * filtrada por los tipos 1 y 3.
     */
    fun get(): Flow<List<LogListItem>> {
        // Usamos los tipos 1 y 3 para el historial de trabajo
        val types = listOf(1, 3)

        // Types 2 and other values never reach this list, so their colors in getLogColor only
        // matter to other callers of buildRowModel.
        return logRepository.getLogs(types).map { logs ->
            logs.map { buildRowModel(it) }
        }
    }

    fun buildRowModel(log: NeuraLog): LogListItem {
        val builder = SpannableStringBuilder()

        // 1. LÍNEA DE TIEMPO (Para trazabilidad)
        val date = Date(log.timestamp)
        // A new formatter per row, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // month abbreviations fixed, e.g. "14:05:09 / 03 Mar".
        val sdf = SimpleDateFormat("HH:mm:ss / dd MMM", Locale.US)
        // Spans are set from recorded offsets so the gray covers exactly the time text and its
        // newline.
        val start = builder.length
        builder.append(sdf.format(date) + "\n")
        builder.setSpan(ForegroundColorSpan(Color.GRAY), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 2. CONTENIDO (Colorear según el tipo)
        val color = getLogColor(log.type)
        // The content span starts after the newline, so the time and the content never share a
        // color.
        val logStart = builder.length
        builder.append(log.data)
        builder.setSpan(ForegroundColorSpan(color), logStart, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The timestamp is passed alongside the styled text, so two logs with the same timestamp
        // yield rows with equal keys.
        return LogListItem(log.timestamp, builder)
    }

    /**
     * Unknown types fall back to black instead of failing.
     */
    private fun getLogColor(type: Int): Int {
        return when (type) {
            1 -> Color.RED
            2 -> Color.BLUE
            3 -> Color.GRAY
            else -> Color.BLACK
        }
    }

}
