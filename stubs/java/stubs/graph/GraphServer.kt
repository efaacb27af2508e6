// Local stand-in of the Microsoft Graph OneNote API (sections, pages, page content with InkML, resources) serving data files.
package stubs.graph

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.microsoft.graph.authentication.MSAAuthAndroidAdapter
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.time.Instant
import stubs.StubServer

/**
 * Serves `onenote.json` in the data directory: `{"sections": [{"id", "displayName",
 * "createdDateTime", "lastModifiedDateTime"}], "pages": [{"id", "sectionId", "title",
 * "createdDateTime", "lastModifiedDateTime", "content": "<HTML file>", "inkml": "<InkML file>"?}],
 * "resources": [{"id", "file", "contentType"}]}` under [baseUrl] (`.../v1.0`, the value for the
 * system property `graph.serviceRoot`):
 * `GET /me/onenote/sections`, `GET /me/onenote/sections/{id}/pages` (with `filter`/`$filter`
 * `<lastModifiedTime|lastModifiedDateTime|createdDateTime> <ge|gt|le|lt> <time>`), both paged by
 * [pageSize] through `@odata.nextLink`; `GET /me/onenote/pages/{id}/content` (HTML, or with
 * `includeinkML=true` a multipart/mixed of the HTML and the InkML) and
 * `GET /me/onenote/resources/{id}/content`. Every call needs `Authorization: bearer <token>` (401
 * otherwise). A test changes the data with [updatePage], [addPage] and [deletePage].
 */
class GraphServer(dataDir: File) : StubServer(dataDir) {

    /** The access token the server accepts: the one the sign-in stand-in keeps. */
    @Volatile
    var token = MSAAuthAndroidAdapter.LOCAL_ACCESS_TOKEN

    /** Items per page of a list. */
    @Volatile
    var pageSize = 20

    override val baseUrl: String get() = super.baseUrl + "/v1.0"

    private val sections = LinkedHashMap<String, JsonObject>()
    private val pages = LinkedHashMap<String, JsonObject>()
    private val html = HashMap<String, String>()
    private val inkml = HashMap<String, String>()
    private val resources = HashMap<String, JsonObject>()

    init {
        reload()
    }

    @Synchronized
    override fun reload() {
        val root = JsonParser.parseString(file("onenote.json").readText()).asJsonObject
        listOf(sections, pages, resources).forEach { it.clear() }
        html.clear()
        inkml.clear()
        root.getAsJsonArray("sections").forEach { sections[it.asJsonObject["id"].asString] = it.asJsonObject }
        root.getAsJsonArray("pages").map { it.asJsonObject }.forEach {
            val id = it["id"].asString
            pages[id] = it
            html[id] = file(it["content"].asString).readText()
            it["inkml"]?.let { name -> inkml[id] = file(name.asString).readText() }
        }
        root.getAsJsonArray("resources")?.forEach { resources[it.asJsonObject["id"].asString] = it.asJsonObject }
    }

    /** Replaces a page's HTML (and its InkML if given), modified now. */
    @Synchronized
    fun updatePage(id: String, newHtml: String, newInkml: String? = null) {
        val page = pages[id] ?: error("no page $id")
        html[id] = newHtml
        newInkml?.let { inkml[id] = it }
        page.addProperty("lastModifiedDateTime", Instant.now().toString())
    }

    @Synchronized
    fun addPage(sectionId: String, id: String, title: String, newHtml: String) {
        val now = Instant.now().toString()
        pages[id] = JsonObject().apply {
            addProperty("id", id)
            addProperty("sectionId", sectionId)
            addProperty("title", title)
            addProperty("createdDateTime", now)
            addProperty("lastModifiedDateTime", now)
        }
        html[id] = newHtml
    }

    @Synchronized
    fun deletePage(id: String) {
        pages.remove(id)
        html.remove(id)
        inkml.remove(id)
    }

    override fun handle(exchange: HttpExchange) {
        val (scheme, credential) = (exchange.requestHeaders.getFirst("Authorization").orEmpty().split(' ', limit = 2) + "")
        if (!scheme.equals("bearer", ignoreCase = true) || credential != token) {
            return error(exchange, 401, "InvalidAuthenticationToken", "Access token is empty or invalid.")
        }
        // Only routes under /me/onenote are recognised here, while Graph also serves the same
        // OneNote resources under users, groups and sites; those paths keep their prefix, so they
        // match no branch below and get 404.
        val path = exchange.requestURI.path.removePrefix("/v1.0/me/onenote/").split('/')
        val query = query(exchange).mapKeys { it.key.removePrefix("$") }
        synchronized(this) {
            when {
                // Only GET is answered, with 405 for any other method, whereas Graph also creates,
                // updates and deletes OneNote pages through POST, PATCH and DELETE.
                exchange.requestMethod != "GET" -> error(exchange, 405, "MethodNotAllowed", "Only GET is served.")
                path == listOf("sections") -> list(exchange, "sections", sections.values.map { section(it) }, query)
                path.size == 3 && path[0] == "sections" && path[2] == "pages" -> {
                    val sectionId = path[1]
                    if (sectionId !in sections) return error(exchange, 404, "20102", "The section does not exist.")
                    // Only a single comparison of one date field with a time is understood, and
                    // anything else gets 400, unlike Graph, whose OData $filter also takes and/or
                    // and functions such as contains.
                    val accept = query["filter"]?.let { filter(it) ?: return error(exchange, 400, "BadRequest", "Unsupported filter $it") }
                    val found = pages.values.filter { it["sectionId"].asString == sectionId && (accept == null || accept(it)) }
                        .sortedByDescending { Instant.parse(it["lastModifiedDateTime"].asString) }
                    list(exchange, "sections/$sectionId/pages", found.map { page(it) }, query)
                }
                path.size == 3 && path[0] == "pages" && path[2] == "content" && path[1] in pages ->
                    content(exchange, path[1], query["includeinkML"] == "true")
                path.size == 3 && path[0] == "resources" && path[2] == "content" && path[1] in resources -> {
                    val resource = resources.getValue(path[1])
                    respond(exchange, 200, resource["contentType"].asString, file(resource["file"].asString).readBytes())
                }
                else -> error(exchange, 404, "20102", "The requested resource does not exist.")
            }
        }
    }

    /** The page's HTML, its `{{serviceRoot}}` marks (in image links) naming this server. */
    private fun content(exchange: HttpExchange, id: String, withInk: Boolean) {
        val page = html.getValue(id).replace("{{serviceRoot}}", baseUrl)
        if (!withInk) return respond(exchange, 200, "text/html", page.toByteArray())
        val boundary = "part_" + Integer.toHexString(id.hashCode()) + System.nanoTime()
        val ink = inkml[id] ?: """<?xml version="1.0" encoding="utf-8"?><inkml:ink xmlns:inkml="http://www.w3.org/2003/InkML"/>"""
        val body = "--$boundary\r\nContent-Type: text/html; charset=utf-8\r\n\r\n$page\r\n" +
            "--$boundary\r\nContent-Type: application/inkml+xml\r\n\r\n$ink\r\n--$boundary--\r\n"
        respond(exchange, 200, "multipart/mixed; boundary=$boundary", body.toByteArray())
    }

    /** One page of the list from `skip`, with the link of the next page. */
    private fun list(exchange: HttpExchange, path: String, items: List<JsonObject>, query: Map<String, String>) {
        val skip = query["skip"]?.toIntOrNull() ?: 0
        // $top has no upper bound in this stub, while Graph caps it at 100 for pages.
        val size = (query["top"]?.toIntOrNull() ?: pageSize).coerceAtLeast(1)
        val answer = JsonObject().apply {
            add("value", JsonArray().apply { items.drop(skip).take(size).forEach { add(it) } })
            if (skip + size < items.size) {
                val next = query.filterKeys { it != "skip" }.map { (k, v) -> "$k=" + java.net.URLEncoder.encode(v, "UTF-8").replace("+", "%20") }
                addProperty("@odata.nextLink", "$baseUrl/me/onenote/$path?" + (next + "\$skip=${skip + size}").joinToString("&"))
            }
        }
        respondJson(exchange, 200, answer)
    }

    /** The page test of a filter such as `lastModifiedTime ge 2024-01-01T00:00:00Z`; null if not understood. */
    private fun filter(filter: String): ((JsonObject) -> Boolean)? {
        val (name, op, value) = filter.trim().split(Regex("\\s+")).takeIf { it.size == 3 } ?: return null
        val field = when (name) {
            "lastModifiedTime", "lastModifiedDateTime" -> "lastModifiedDateTime"
            "createdTime", "createdDateTime" -> "createdDateTime"
            else -> return null
        }
        val limit = runCatching { Instant.parse(value) }.getOrNull() ?: return null
        val test: (Int) -> Boolean = when (op) {
            "ge" -> { c -> c >= 0 }
            "gt" -> { c -> c > 0 }
            "le" -> { c -> c <= 0 }
            "lt" -> { c -> c < 0 }
            else -> return null
        }
        return { page -> test(Instant.parse(page[field].asString).compareTo(limit)) }
    }

    private fun section(json: JsonObject) = json.deepCopy().apply {
        addProperty("self", "$baseUrl/me/onenote/sections/${json["id"].asString}")
        addProperty("pagesUrl", "$baseUrl/me/onenote/sections/${json["id"].asString}/pages")
    }

    private fun page(json: JsonObject) = JsonObject().apply {
        val id = json["id"].asString
        // Only these fields plus links to the page itself and its section are given, while Graph's
        // page resource also carries fields such as links, level and order.
        listOf("id", "title", "createdDateTime", "lastModifiedDateTime").forEach { add(it, json[it]) }
        addProperty("self", "$baseUrl/me/onenote/pages/$id")
        addProperty("contentUrl", "$baseUrl/me/onenote/pages/$id/content")
        val parent = sections.getValue(json["sectionId"].asString)
        add("parentSection", JsonObject().apply {
            add("id", parent["id"])
            add("displayName", parent["displayName"])
            addProperty("self", "$baseUrl/me/onenote/sections/${parent["id"].asString}")
        })
    }

    private fun error(exchange: HttpExchange, status: Int, code: String, message: String) =
        respondJson(exchange, status, JsonObject().apply {
            add("error", JsonObject().apply { addProperty("code", code); addProperty("message", message) })
        })
}
