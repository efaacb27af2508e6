// Base of the local stand-in servers (Notion, Evernote, Graph): loopback HTTP on an ephemeral port (JDK HttpServer).
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * A server reads its data from [dataDir] when built and on [reload]; [start] binds it to the
 * loopback address on a free port, [baseUrl] then names it, [stop] frees the port.
 */
abstract class StubServer(val dataDir: File) {
    private var server: HttpServer? = null

    val port: Int get() = checkNotNull(server) { "server not started" }.address.port

    /** "host:port" of the running server. */
    val host: String
        get() = InetAddress.getLoopbackAddress().let {
            if (it is Inet6Address) "[${it.hostAddress}]:$port" else "${it.hostAddress}:$port"
        }

    open val baseUrl: String get() = "http://$host"

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                try {
                    handle(exchange)
                } catch (e: Exception) {
                    respond(exchange, 500, "text/plain", e.toString().toByteArray())
                } finally {
                    exchange.close()
                }
            }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Reads the data files again, dropping every change a test made. */
    abstract fun reload()

    protected abstract fun handle(exchange: HttpExchange)

    protected fun respond(exchange: HttpExchange, code: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    protected fun respondJson(exchange: HttpExchange, code: Int, json: JsonElement) =
        respond(exchange, code, "application/json; charset=utf-8", gson.toJson(json).toByteArray())

    protected fun file(name: String) = File(dataDir, name)

    /** Query parameters of the request, decoded. */
    protected fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").map { s -> java.net.URLDecoder.decode(s, "UTF-8") }
            k to v
        }

    companion object {
        private val gson = GsonBuilder().serializeNulls().create()
    }
}
