// Local stand-in of the Notion API (search, databases, database query, pages, blocks, block children) serving JSON data files.
package stubs.notion

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import stubs.StubServer

/**
 * Serves the objects of `notion.json` in the data directory: `{"databases": [...], "pages": [...],
 * "blocks": [...]}`, each a Notion object as the API returns it, linked by its `parent`
 * (`database_id`, `page_id`, `block_id` or `workspace`). A rich text (`title`, `rich_text`) may be
 * written as a plain string; `object`, `archived`, `created_time`, `has_children` and the text
 * items' `type`, `plain_text` and `annotations` are filled in as the API gives them.
 *
 * Every call needs `Authorization: Bearer <token>` (401 otherwise). The base URL for Retrofit is
 * `baseUrl + "/"` (paths `v1/...`). A test changes the data with [updateBlockText], [put] and
 * [archive]; each change stamps `last_edited_time` on the object and its parent blocks and page.
 */
class NotionServer(dataDir: File) : StubServer(dataDir) {

    /** The integration token the server accepts. */
    @Volatile
    var token = TOKEN

    /** Objects by id without dashes, in file order (block children keep this order). */
    private val objects = LinkedHashMap<String, JsonObject>()

    init {
        reload()
    }

    @Synchronized
    override fun reload() {
        objects.clear()
        val root = JsonParser.parseString(file("notion.json").readText()).asJsonObject
        for ((kind, list) in listOf("database" to "databases", "page" to "pages", "block" to "blocks")) {
            root.getAsJsonArray(list)?.forEach { store(it.asJsonObject.apply { addProperty("object", kind) }) }
        }
    }

    /** Adds or replaces (same id) a database, page or block given as JSON with its "object". */
    @Synchronized
    fun put(json: String) {
        val obj = JsonParser.parseString(json).asJsonObject
        if (!obj.has("last_edited_time")) obj.addProperty("last_edited_time", now())
        store(obj)
        touch(parentId(obj))
    }

    /** Replaces the text of a block of a text type (paragraph, toggle, callout, quote...). */
    @Synchronized
    fun updateBlockText(id: String, text: String) {
        val block = objects[key(id)] ?: error("no block $id")
        block.getAsJsonObject(block["type"].asString).add("rich_text", richText(JsonPrimitive(text)))
        touch(id)
    }

    /** Archives (deletes) an object: it leaves searches, queries and children lists. */
    @Synchronized
    fun archive(id: String) {
        (objects[key(id)] ?: error("no object $id")).addProperty("archived", true)
        touch(id)
    }

    override fun handle(exchange: HttpExchange) {
        // The `Notion-Version` header is not checked here; the Notion API rejects a call without
        // it.
        if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") {
            return error(exchange, 401, "unauthorized", "API token is invalid.")
        }
        val path = exchange.requestURI.path.trimEnd('/').split('/').drop(1)
        val body = if (exchange.requestMethod == "POST") {
            exchange.requestBody.readBytes().toString(Charsets.UTF_8).let {
                if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject
            }
        } else JsonObject()
        val query = query(exchange)
        val answer: JsonObject? = synchronized(this) {
            when {
                exchange.requestMethod == "POST" && path == listOf("v1", "search") -> search(body)
                exchange.requestMethod == "POST" && path.size == 4 && path[1] == "databases" && path[3] == "query" ->
                    get(path[2], "database")?.let { databaseQuery(path[2], body) }
                exchange.requestMethod == "GET" && path.size == 3 && path[1] == "databases" -> get(path[2], "database")
                exchange.requestMethod == "GET" && path.size == 3 && path[1] == "pages" -> get(path[2], "page")
                exchange.requestMethod == "GET" && path.size == 3 && path[1] == "blocks" -> get(path[2], "block")
                exchange.requestMethod == "GET" && path.size == 4 && path[1] == "blocks" && path[3] == "children" ->
                    (get(path[2], "block") ?: get(path[2], "page"))?.let {
                        val children = objects.values.filter { o -> isLive(o) && key(parentId(o) ?: "") == key(path[2]) }
                        list(children.map { o -> served(o) }, query["start_cursor"], query["page_size"]?.toIntOrNull(), "block")
                    }
                else -> null
            }
        }
        // Writes such as PATCH of a page or block, or appending block children, fall through to
        // this 404, though the Notion API serves them.
        if (answer == null) return error(exchange, 404, "object_not_found", "Could not find ${exchange.requestURI.path}.")
        respondJson(exchange, if (answer["object"]?.asString == "error") answer["status"].asInt else 200, answer)
    }

    private fun search(body: JsonObject): JsonObject {
        val kind = body.getAsJsonObject("filter")?.get("value")?.asString
        val text = body["query"]?.asString.orEmpty().lowercase()
        val found = objects.values.filter {
            isLive(it) && it["object"].asString in (kind?.let { k -> listOf(k) } ?: listOf("page", "database")) &&
                title(it).lowercase().contains(text)
        }
        return list(sorted(found, body.getAsJsonObject("sort")).map { served(it) },
            body["start_cursor"]?.takeIf { !it.isJsonNull }?.asString, body["page_size"]?.asInt, "page_or_database")
    }

    private fun databaseQuery(id: String, body: JsonObject): JsonObject {
        val rows = objects.values.filter { isLive(it) && it["object"].asString == "page" && key(parentId(it) ?: "") == key(id) }
        // Only the first sort is used, and only by timestamp; `filter` and property sorts, which
        // Notion applies, are ignored here.
        val sort = body.getAsJsonArray("sorts")?.firstOrNull()?.asJsonObject
        return list(sorted(rows, sort).map { served(it) },
            body["start_cursor"]?.takeIf { !it.isJsonNull }?.asString, body["page_size"]?.asInt, "page")
    }

    /** Orders by the sort's timestamp (last_edited_time or created_time), newest first unless "ascending". */
    private fun sorted(list: List<JsonObject>, sort: JsonObject?): List<JsonObject> {
        val field = sort?.get("timestamp")?.asString ?: "last_edited_time"
        val ascending = list.sortedBy { Instant.parse(it[field].asString) }
        return if (sort?.get("direction")?.asString == "ascending") ascending else ascending.reversed()
    }

    /** One page of a list response; the cursor is the id of the first item of the next page. */
    private fun list(items: List<JsonObject>, cursor: String?, pageSize: Int?, type: String): JsonObject {
        val start = if (cursor.isNullOrEmpty()) 0 else items.indexOfFirst { key(it["id"].asString) == key(cursor) }
        if (start < 0) return errorJson(400, "validation_error", "start_cursor $cursor is not valid.")
        val end = minOf(items.size, start + (pageSize ?: 100).coerceIn(1, 100))
        return JsonObject().apply {
            addProperty("object", "list")
            add("results", JsonArray().apply { items.subList(start, end).forEach { add(it) } })
            add("next_cursor", items.getOrNull(end)?.get("id") ?: JsonNull.INSTANCE)
            addProperty("has_more", end < items.size)
            addProperty("type", type)
            add(type, JsonObject())
        }
    }

    private fun get(id: String, kind: String) = objects[key(id)]?.takeIf { it["object"].asString == kind }?.let { served(it) }

    /** A copy as the API shows it, with has_children for blocks. */
    private fun served(obj: JsonObject): JsonObject = obj.deepCopy().apply {
        if (this["object"].asString == "block") {
            addProperty("has_children", objects.values.any { isLive(it) && key(parentId(it) ?: "") == key(obj["id"].asString) })
        }
    }

    private fun store(obj: JsonObject) {
        obj.entrySet().toList().forEach { (name, value) -> obj.add(name, expand(name, value)) }
        if (!obj.has("archived")) obj.addProperty("archived", false)
        if (!obj.has("created_time")) obj.add("created_time", obj["last_edited_time"])
        objects[key(obj["id"].asString)] = obj
    }

    /** Expands the short forms of the data files, at any depth. */
    private fun expand(name: String, value: JsonElement): JsonElement = when {
        (name == "rich_text" || name == "title") && (value.isJsonArray || value.isJsonPrimitive) -> richText(value)
        value.isJsonObject -> value.asJsonObject.also { o -> o.entrySet().toList().forEach { (n, v) -> o.add(n, expand(n, v)) } }
        value.isJsonArray -> value.asJsonArray.also { a -> a.forEachIndexed { i, v -> a.set(i, expand("", v)) } }
        else -> value
    }

    private fun richText(value: JsonElement): JsonArray {
        val items = if (value.isJsonPrimitive) {
            JsonArray().apply { add(JsonObject().apply { add("text", JsonObject().apply { add("content", value) }) }) }
        } else value.asJsonArray
        items.forEach {
            val item = it.asJsonObject
            if (!item.has("type")) item.addProperty("type", "text")
            if (!item.has("plain_text")) item.add("plain_text", item.getAsJsonObject("text")?.get("content"))
            if (!item.has("annotations")) item.add("annotations", JsonParser.parseString(DEFAULT_ANNOTATIONS))
        }
        return items
    }

    private fun title(obj: JsonObject): String {
        val title = if (obj["object"].asString == "database") obj["title"] else {
            obj.getAsJsonObject("properties")?.entrySet()?.map { it.value.asJsonObject }
                ?.firstOrNull { it["type"]?.asString == "title" }?.get("title")
        }
        return title?.takeIf { it.isJsonArray }?.asJsonArray?.joinToString("") { it.asJsonObject["plain_text"].asString }.orEmpty()
    }

    /** Stamps the object and its parent blocks and page as edited now. */
    private fun touch(id: String?) {
        var obj = id?.let { objects[key(it)] }
        val time = now()
        while (obj != null && obj["object"].asString != "database") {
            obj.addProperty("last_edited_time", time)
            obj = parentId(obj)?.let { objects[key(it)] }
        }
    }

    private fun parentId(obj: JsonObject): String? =
        obj.getAsJsonObject("parent")?.let { parent -> parent[parent["type"]?.asString ?: ""]?.takeIf { it.isJsonPrimitive }?.asString }

    private fun isLive(obj: JsonObject) = !obj["archived"].asBoolean

    private fun key(id: String) = id.replace("-", "").lowercase()

    private fun errorJson(status: Int, code: String, message: String) = JsonObject().apply {
        addProperty("object", "error")
        addProperty("status", status)
        addProperty("code", code)
        addProperty("message", message)
    }

    private fun error(exchange: HttpExchange, status: Int, code: String, message: String) =
        respondJson(exchange, status, errorJson(status, code, message))

    companion object {
        /** The token a test stores as the app's Notion token. */
        const val TOKEN = "secret_local_stand_in"

        private const val DEFAULT_ANNOTATIONS =
            """{"bold":false,"italic":false,"strikethrough":false,"underline":false,"code":false,"color":"default"}"""

        private val FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        private fun now() = FORMAT.format(Instant.now())
    }
}
