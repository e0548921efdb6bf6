// Part of the backend stand-in (see Backend.kt): the shop's Socket.IO server, which the app's checkout and scratch card
// sockets reach at the base URL (Socket.IO 4 on Engine.IO 4, over WebSocket, the one transport they ask for). It
// serves the backend's port: a connection whose first request asks for a WebSocket under /socket.io/ becomes a socket,
// any other is passed on to the HTTP server. A socket is known by the token of its query (the session's); once it
// joins it is told "server", as the shop's server greets it, and the parts emit events to a token's sockets (the order
// service an order's payment message) and hear the events a socket sends (the scratch cards' "scratch").
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.BufferedInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

object Sockets {
    private const val PING_INTERVAL = 25_000L

    private class Client(val token: String?, val out: OutputStream)

    private val clients = CopyOnWriteArrayList<Client>()
    private val handlers = java.util.concurrent.ConcurrentHashMap<String, (String?, JsonElement?) -> Unit>()

    /** Has [handler] hear [event] from a socket (its token, the event's data); "connection" when one joins. */
    fun on(event: String, handler: (token: String?, data: JsonElement?) -> Unit) {
        handlers[event] = handler
    }

    /** Emits [event] with [data] to the sockets opened with [token]. */
    fun emit(token: String?, event: String, data: JsonElement) {
        val packet = "42" + JsonArray().apply { add(event); add(data) }
        clients.filter { it.token == token }.forEach { send(it, packet) }
    }

    /** Serves [port] in front of the HTTP server on [httpPort]; the server socket, whose port is the backend's. */
    fun front(port: Int, httpPort: Int): ServerSocket {
        val server = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true) {
            while (true) {
                val connection = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { serve(connection, httpPort) }; runCatching { connection.close() } }
            }
        }
        return server
    }

    private fun serve(connection: Socket, httpPort: Int) {
        val input = BufferedInputStream(connection.getInputStream())
        val head = readHead(input)
        if (head.startsWith("GET /socket.io/") && Regex("(?im)^upgrade:\\s*websocket").containsMatchIn(head)) return webSocket(connection, input, head)
        Socket("127.0.0.1", httpPort).use { http ->
            thread(isDaemon = true) { runCatching { passRequests(head, input, http.getOutputStream()) }; runCatching { http.shutdownOutput() } }
            runCatching { http.getInputStream().copyTo(connection.getOutputStream()) }
        }
    }

    /**
     * Passes on the connection's requests, [first] and those after it, each head then its body (by its length). The
     * shop's servers take a query's braces as they come (a JSON filter written into a call's path); the JDK's HTTP
     * server refuses them unescaped, so each request line gets them escaped.
     */
    private fun passRequests(first: String, input: InputStream, out: OutputStream) {
        var head = first
        while (head.endsWith("\r\n\r\n")) {
            val line = head.substringBefore("\r\n")
            out.write((line.replace("{", "%7B").replace("}", "%7D") + head.substring(line.length)).toByteArray(Charsets.ISO_8859_1))
            if (Regex("(?im)^transfer-encoding:\\s*chunked").containsMatchIn(head)) {
                input.copyTo(out)
                return
            }
            val length = Regex("(?im)^content-length:\\s*(\\d+)").find(head)?.groupValues?.get(1)?.toInt() ?: 0
            out.write(input.readNBytes(length))
            out.flush()
            head = readHead(input)
        }
    }

    /** A request's head, up to its blank line. */
    private fun readHead(input: InputStream): String {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: break)
        return head.toString()
    }

    private fun webSocket(connection: Socket, input: InputStream, head: String) {
        val key = Regex("(?im)^sec-websocket-key:\\s*(\\S+)").find(head)!!.groupValues[1]
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        val out = connection.getOutputStream()
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        val token = Regex("[?&]token=([^& ]*)").find(head.substringBefore("\r\n"))?.groupValues?.get(1)?.let { URLDecoder.decode(it, "UTF-8") }
        val client = Client(token, out)
        send(client, "0" + JsonObject().apply {
            addProperty("sid", UUID.randomUUID().toString()); add("upgrades", JsonArray())
            addProperty("pingInterval", PING_INTERVAL); addProperty("pingTimeout", 20_000); addProperty("maxPayload", 1_000_000)
        })
        val pinger = thread(isDaemon = true) {
            runCatching { while (true) { Thread.sleep(PING_INTERVAL); send(client, "2") } }
        }
        try {
            while (true) {
                val packet = readFrame(input) ?: break
                if (packet.startsWith("40")) {
                    send(client, "40" + JsonObject().apply { addProperty("sid", UUID.randomUUID().toString()) })
                    clients.add(client)
                    send(client, "42" + JsonArray().apply { add("server"); add("connected") })
                    handlers["connection"]?.invoke(token, null)
                } else if (packet.startsWith("42")) {
                    val message = runCatching { com.google.gson.JsonParser.parseString(packet.substring(2)).asJsonArray }.getOrNull() ?: continue
                    handlers[message[0].asString]?.invoke(token, message.takeIf { it.size() > 1 }?.get(1))
                } else if (packet.startsWith("41")) break
            }
        } finally {
            clients.remove(client)
            pinger.interrupt()
        }
    }

    /** A text frame's text ("" for other frames); null once the client closes. Client frames are masked. */
    private fun readFrame(input: InputStream): String? {
        fun byte() = input.read().also { if (it < 0) throw java.io.EOFException() }
        return runCatching {
            val opcode = byte() and 0x0f
            val second = byte()
            var length = (second and 0x7f).toLong()
            if (length == 126L) length = ((byte() shl 8) or byte()).toLong()
            else if (length == 127L) length = (0 until 8).fold(0L) { value, _ -> (value shl 8) or byte().toLong() }
            val mask = if (second and 0x80 != 0) ByteArray(4) { byte().toByte() } else null
            val payload = ByteArray(length.toInt()) { i -> (byte() xor (mask?.get(i % 4)?.toInt()?.and(0xff) ?: 0)).toByte() }
            when (opcode) { 8 -> null; 1 -> String(payload); else -> "" }
        }.getOrNull()
    }

    private fun send(client: Client, text: String) = synchronized(client) {
        val bytes = text.toByteArray()
        val header = when {
            bytes.size < 126 -> byteArrayOf(0x81.toByte(), bytes.size.toByte())
            bytes.size < 65536 -> byteArrayOf(0x81.toByte(), 126, (bytes.size shr 8).toByte(), bytes.size.toByte())
            else -> byteArrayOf(0x81.toByte(), 127) + ByteArray(8) { i -> (bytes.size.toLong() shr (56 - 8 * i)).toByte() }
        }
        runCatching { client.out.write(header + bytes); client.out.flush() }
    }
}
