/*
 * Stand-in for the activation server, a licence server: it always refuses. A small HTTP server on
 * the port of BuildConfig.ACTIVATION_SERVER_URL that answers each request with an ActivationResp
 * computed from it: an empty key gets 400; an installation's fourth attempt and later get 423;
 * any other key gets 404, unknown key. It never answers 200.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import ru.mineza.solo7c.BuildConfig

object ActivationServer {
    private var server: HttpServer? = null
    private val attempts = mutableMapOf<String, Int>()

    fun start() {
        val port = URI(BuildConfig.ACTIVATION_SERVER_URL).port
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/activate", ::answer)
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
        attempts.clear()
    }

    private fun answer(exchange: HttpExchange) {
        val form = exchange.requestBody.readBytes().decodeToString().split('&')
            .filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val installationId = form["installation_id"].orEmpty()
        val (code, message) = when {
            form["key"].isNullOrEmpty() -> 400 to "The activation key is empty"
            attempts.merge(installationId, 1, Int::plus)!! > 3 -> 423 to "Too many attempts"
            else -> 404 to "Unknown key"
        }
        val body = """{"code":$code,"message":"$message"}""".toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}

fun main() {
    ActivationServer.start()
    println("Activation server stand-in at ${BuildConfig.ACTIVATION_SERVER_URL}; Ctrl+C stops it")
}
