// Local stand-in of the Evernote note store and user store: answers the SDK's Thrift-over-HTTP calls from data files.
package stubs.evernote

import com.evernote.edam.error.EDAMErrorCode
import com.evernote.edam.error.EDAMNotFoundException
import com.evernote.edam.error.EDAMSystemException
import com.evernote.edam.error.EDAMUserException
import com.evernote.edam.notestore.NoteFilter
import com.evernote.edam.notestore.NoteMetadata
import com.evernote.edam.notestore.NotesMetadataList
import com.evernote.edam.notestore.NotesMetadataResultSpec
import com.evernote.edam.notestore.SyncChunk
import com.evernote.edam.notestore.SyncState
import com.evernote.edam.type.Data
import com.evernote.edam.type.Note
import com.evernote.edam.type.Notebook
import com.evernote.edam.type.Resource
import com.evernote.edam.type.Tag
import com.evernote.edam.type.User
import com.evernote.thrift.TApplicationException
import com.evernote.thrift.TBase
import com.evernote.thrift.protocol.TBinaryProtocol
import com.evernote.thrift.protocol.TField
import com.evernote.thrift.protocol.TList
import com.evernote.thrift.protocol.TMessage
import com.evernote.thrift.protocol.TMessageType
import com.evernote.thrift.protocol.TProtocol
import com.evernote.thrift.protocol.TProtocolUtil
import com.evernote.thrift.protocol.TStruct
import com.evernote.thrift.protocol.TType
import com.evernote.thrift.transport.TTransport
import com.evernote.thrift.transport.TTransportException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import stubs.StubServer

/**
 * Serves `evernote.json` in the data directory: `{"user": {"id", "username", "shardId"},
 * "notebooks": [{"guid", "name"}], "tags": [{"guid", "name", "parentGuid"?}], "notes": [{"guid",
 * "title", "notebookGuid", "tagGuids", "created", "updated", "content": "<file with the ENML>",
 * "resources": [{"file", "mime"}]}]}`; update sequence numbers follow the file order.
 *
 * Answers, with the SDK's Thrift binary protocol and types, the note store calls listNotebooks,
 * listTags, findNotesMetadata, getNote, getResourceByHash, getSyncState, getSyncChunk at
 * [noteStoreUrl] and the user store call getUser at `/edam/user` (see [EvernoteLogin]). A wrong token
 * gets EDAMUserException INVALID_AUTH; with [authExpired] set, every call gets AUTH_EXPIRED.
 * A test changes the data with [updateNote], [addNote] and [deleteNote], each a new update.
 */
class EvernoteServer(dataDir: File) : StubServer(dataDir) {

    /** The auth token the server accepts. */
    @Volatile
    var token = TOKEN

    /** When set, every call answers EDAMUserException AUTH_EXPIRED. */
    @Volatile
    var authExpired = false

    /** When above 0, every call answers EDAMSystemException RATE_LIMIT_REACHED with this wait (seconds). */
    @Volatile
    var rateLimitSeconds = 0

    private var user = User()
    private val notebooks = LinkedHashMap<String, Notebook>()
    private val tags = LinkedHashMap<String, Tag>()
    private val notes = LinkedHashMap<String, Note>()
    private var updateCount = 0

    val userId: Int get() = user.id

    val noteStoreUrl: String get() = "$baseUrl/shard/${user.shardId}/notestore"

    /**
     * The Evernote host of the login: the SDK calls the user store at "https://<host>/edam/user"
     * (no port: the SDK's Uri.Builder would escape it), which [EvernoteLogin.route] sends here.
     */
    val evernoteHost: String get() = host.substringBeforeLast(':')

    /** The note store URL up to "notestore", as the SDK keeps it. */
    val webApiUrlPrefix: String get() = "$baseUrl/shard/${user.shardId}/"

    init {
        reload()
    }

    @Synchronized
    override fun reload() {
        val root = JsonParser.parseString(file("evernote.json").readText()).asJsonObject
        root.getAsJsonObject("user").let {
            user = User().apply { id = it["id"].asInt; username = it["username"].asString; shardId = it["shardId"].asString }
        }
        updateCount = 0
        notebooks.clear()
        tags.clear()
        notes.clear()
        root.getAsJsonArray("notebooks").map { it.asJsonObject }.forEach {
            notebooks[it["guid"].asString] = Notebook().apply {
                guid = it["guid"].asString
                name = it["name"].asString
                updateSequenceNum = ++updateCount
            }
        }
        root.getAsJsonArray("tags").map { it.asJsonObject }.forEach {
            tags[it["guid"].asString] = Tag().apply {
                guid = it["guid"].asString
                name = it["name"].asString
                it["parentGuid"]?.let { parent -> parentGuid = parent.asString }
                updateSequenceNum = ++updateCount
            }
        }
        root.getAsJsonArray("notes").map { it.asJsonObject }.forEach { json ->
            val note = Note().apply {
                guid = json["guid"].asString
                title = json["title"].asString
                notebookGuid = json["notebookGuid"].asString
                tagGuids = json.getAsJsonArray("tagGuids")?.map { it.asString }
                created = json["created"].asLong
                updated = json["updated"].asLong
                isActive = true
                json.getAsJsonArray("resources")?.forEachIndexed { i, r -> addToResources(resource(guid, i, r.asJsonObject)) }
                updateSequenceNum = ++updateCount
            }
            setContent(note, file(json["content"].asString).readText())
            notes[note.guid] = note
        }
    }

    /** Replaces a note's ENML content (and title if given). */
    @Synchronized
    fun updateNote(guid: String, enml: String, title: String? = null) {
        val note = notes[guid] ?: error("no note $guid")
        setContent(note, enml)
        title?.let { note.title = it }
        note.updated = System.currentTimeMillis()
        note.updateSequenceNum = ++updateCount
    }

    @Synchronized
    fun addNote(guid: String, title: String, notebookGuid: String, enml: String, tagGuids: List<String> = emptyList()) {
        notes[guid] = Note().apply {
            this.guid = guid
            this.title = title
            this.notebookGuid = notebookGuid
            if (tagGuids.isNotEmpty()) this.tagGuids = tagGuids
            created = System.currentTimeMillis()
            updated = created
            isActive = true
            updateSequenceNum = ++updateCount
        }
        setContent(notes.getValue(guid), enml)
    }

    /** Moves a note to the trash, as deleting it in Evernote does: it stays, inactive. */
    @Synchronized
    fun deleteNote(guid: String) {
        val note = notes[guid] ?: error("no note $guid")
        note.isActive = false
        note.deleted = System.currentTimeMillis()
        note.updateSequenceNum = ++updateCount
    }

    override fun handle(exchange: HttpExchange) {
        val input = TBinaryProtocol(Streams(exchange.requestBody, null))
        val message = input.readMessageBegin()
        val args = readArgs(input, STRUCT_ARGS[message.name].orEmpty())
        input.readMessageEnd()
        val bytes = ByteArrayOutputStream()
        val out = TBinaryProtocol(Streams(null, bytes))
        val answer = synchronized(this) { answer(message.name, args) }
        if (answer == null) {
            out.writeMessageBegin(TMessage(message.name, TMessageType.EXCEPTION, message.seqid))
            TApplicationException(TApplicationException.UNKNOWN_METHOD, "Unknown method ${message.name}").write(out)
        } else {
            out.writeMessageBegin(TMessage(message.name, TMessageType.REPLY, message.seqid))
            out.writeStructBegin(TStruct("${message.name}_result"))
            val (id, value) = answer
            if (value is List<*>) {
                out.writeFieldBegin(TField("success", TType.LIST, 0))
                out.writeListBegin(TList(TType.STRUCT, value.size))
                value.forEach { (it as TBase<*>).write(out) }
                out.writeListEnd()
            } else {
                out.writeFieldBegin(TField("", TType.STRUCT, id.toShort()))
                (value as TBase<*>).write(out)
            }
            out.writeFieldEnd()
            out.writeFieldStop()
            out.writeStructEnd()
        }
        out.writeMessageEnd()
        respond(exchange, 200, "application/x-thrift", bytes.toByteArray())
    }

    /** The result field (0 success, 1 user error, 2 system error, 3 not found) and its value; null for an unknown method. */
    private fun answer(method: String, args: Map<Int, Any>): Pair<Int, Any>? {
        if (rateLimitSeconds > 0) return 2 to EDAMSystemException(EDAMErrorCode.RATE_LIMIT_REACHED).apply { rateLimitDuration = rateLimitSeconds }
        if (authExpired) return 1 to EDAMUserException(EDAMErrorCode.AUTH_EXPIRED).apply { parameter = "authenticationToken" }
        if ((args[1] as? ByteArray)?.let { String(it) } != token) {
            return 1 to EDAMUserException(EDAMErrorCode.INVALID_AUTH).apply { parameter = "authenticationToken" }
        }
        // Here getSyncState always reports fullSyncBefore as 0 and leaves uploaded unset, and
        // getNote and getResourceByHash ignore their recognition and alternate-data flags, which
        // Evernote honours and fills from the account and its resources.
        return when (method) {
            "getUser" -> 0 to user
            "listNotebooks" -> 0 to notebooks.values.toList()
            "listTags" -> 0 to tags.values.toList()
            "findNotesMetadata" -> 0 to find(args[2] as NoteFilter, args[3] as Int, args[4] as Int, args[5] as NotesMetadataResultSpec?)
            "getNote" -> notes[string(args[2])]?.let { 0 to copy(it, args[3] == true, args[4] == true) }
                ?: notFound("Note.guid", string(args[2]))
            "getResourceByHash" -> notes[string(args[2])]?.resources
                ?.firstOrNull { it.data.bodyHash.contentEquals(args[3] as ByteArray) }
                ?.let { 0 to Resource(it).apply { if (args[4] != true) data.body = null } }
                ?: notFound("Resource.hash", (args[3] as ByteArray).joinToString("") { "%02x".format(it) })
            "getSyncState" -> 0 to SyncState(System.currentTimeMillis(), 0, updateCount)
            "getSyncChunk" -> 0 to chunk(args[2] as Int, args[3] as Int)
            else -> null
        }
    }

    private fun find(filter: NoteFilter, offset: Int, maxNotes: Int, spec: NotesMetadataResultSpec?): NotesMetadataList {
        // Search here only checks that each space-separated word occurs, ignoring case, somewhere
        // in the title followed by the raw ENML, markup included, and results are always sorted by
        // updated time, while Evernote parses its search grammar and sorts by the filter's order
        // field.
        val found = notes.values.filter { note ->
            note.isActive != filter.isInactive &&
                (filter.notebookGuid == null || note.notebookGuid == filter.notebookGuid) &&
                (filter.tagGuids == null || note.tagGuids?.containsAll(filter.tagGuids) == true) &&
                (filter.words == null || filter.words.split(' ').all { "${note.title} ${note.content}".contains(it, true) })
        }.sortedBy { it.updated }.let { if (filter.isAscending) it else it.reversed() }
        val page = found.drop(offset).take(maxNotes).map { note ->
            NoteMetadata().apply {
                guid = note.guid
                if (spec?.isIncludeTitle == true) title = note.title
                if (spec?.isIncludeContentLength == true) contentLength = note.contentLength
                if (spec?.isIncludeCreated == true) created = note.created
                if (spec?.isIncludeUpdated == true) updated = note.updated
                if (spec?.isIncludeUpdateSequenceNum == true) updateSequenceNum = note.updateSequenceNum
                if (spec?.isIncludeNotebookGuid == true) notebookGuid = note.notebookGuid
                if (spec?.isIncludeTagGuids == true) tagGuids = note.tagGuids
            }
        }
        return NotesMetadataList(offset, found.size, page).apply { updateCount = this@EvernoteServer.updateCount }
    }

    /** The objects changed after [afterUsn], oldest first; notes without content, as the service gives them. */
    private fun chunk(afterUsn: Int, maxEntries: Int): SyncChunk {
        // The fourth getSyncChunk argument, fullSyncOnly, is ignored, and the chunk's expunged
        // lists and separate resources list are never filled; a note moved to the trash comes back
        // as an inactive note, as in Evernote.
        val changed = (notebooks.values.map { it.updateSequenceNum to it } + tags.values.map { it.updateSequenceNum to it } +
            notes.values.map { it.updateSequenceNum to copy(it, false, false) })
            .filter { it.first > afterUsn }.sortedBy { it.first }.take(maxEntries)
        return SyncChunk().apply {
            currentTime = System.currentTimeMillis()
            updateCount = this@EvernoteServer.updateCount
            changed.lastOrNull()?.let { chunkHighUSN = it.first }
            changed.map { it.second }.let { objects ->
                objects.filterIsInstance<Notebook>().takeIf { it.isNotEmpty() }?.let { notebooks = it }
                objects.filterIsInstance<Tag>().takeIf { it.isNotEmpty() }?.let { tags = it }
                objects.filterIsInstance<Note>().takeIf { it.isNotEmpty() }?.let { notes = it }
            }
        }
    }

    private fun copy(note: Note, withContent: Boolean, withResourcesData: Boolean) = Note(note).apply {
        if (!withContent) content = null
        if (!withResourcesData) resources?.forEach { it.data.body = null }
    }

    private fun notFound(identifier: String, key: String) =
        3 to EDAMNotFoundException().apply { this.identifier = identifier; this.key = key }

    private fun setContent(note: Note, enml: String) {
        val bytes = enml.toByteArray()
        note.content = enml
        note.contentHash = md5(bytes)
        note.contentLength = bytes.size
    }

    private fun resource(noteGuid: String, index: Int, json: JsonObject) = Resource().apply {
        val bytes = file(json["file"].asString).readBytes()
        guid = "$noteGuid-resource-$index"
        this.noteGuid = noteGuid
        mime = json["mime"].asString
        data = Data().apply { body = bytes; bodyHash = md5(bytes); size = bytes.size }
        isActive = true
    }

    /** Reads the arguments struct: field id to value (strings as bytes; the listed struct fields read into their types). */
    private fun readArgs(input: TProtocol, structs: Map<Int, () -> TBase<*>>): Map<Int, Any> {
        val args = HashMap<Int, Any>()
        input.readStructBegin()
        while (true) {
            val field = input.readFieldBegin()
            if (field.type == TType.STOP) break
            val id = field.id.toInt()
            when {
                field.type == TType.STRING -> args[id] = input.readBytes()
                field.type == TType.I32 -> args[id] = input.readI32()
                field.type == TType.BOOL -> args[id] = input.readBool()
                field.type == TType.STRUCT && id in structs -> args[id] = structs.getValue(id)().also { it.read(input) }
                else -> TProtocolUtil.skip(input, field.type)
            }
            input.readFieldEnd()
        }
        input.readStructEnd()
        return args
    }

    private fun string(value: Any?) = (value as? ByteArray)?.let { String(it) } ?: ""

    private class Streams(private val input: InputStream?, private val output: OutputStream?) : TTransport() {
        override fun isOpen() = true
        override fun open() {}
        override fun close() {}
        override fun read(buf: ByteArray, off: Int, len: Int): Int =
            input!!.read(buf, off, len).also { if (it < 0) throw TTransportException("End of request") }
        override fun write(buf: ByteArray, off: Int, len: Int) = output!!.write(buf, off, len)
    }

    companion object {
        /** The auth token a login stored by [EvernoteLogin] carries. */
        const val TOKEN = "S=s1:U=1:E=local-stand-in:P=1cd"

        private val STRUCT_ARGS: Map<String, Map<Int, () -> TBase<*>>> =
            mapOf("findNotesMetadata" to mapOf(2 to ::NoteFilter, 5 to ::NotesMetadataResultSpec))

        private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes)
    }
}
