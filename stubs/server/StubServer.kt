// Stand-in for the app's server: a small HTTP server on 127.0.0.1:18765 for the tests, answering the
// app's calls (token, agreement list and pages, SMS code, login, weather, air quality, feedback) from
// data.json and in-memory state, in the envelope {code, message, data}.
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

object StubServer {
    private const val BASE = "http://127.0.0.1:18765/"

    // Issued SMS codes by phone, stored feedbacks and issued tokens.
    val smsCodes = ConcurrentHashMap<String, String>()
    val feedbacks = CopyOnWriteArrayList<Map<String, Any?>>()
    val tokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private class City(
        val id: Int, val name: String, val weather: String, val temperature: String,
        val aqi: Int, val co: Int, val no2: Int, val so2: Int, val pm25: Int, val pm10: Int, val o3: Int
    )

    private val gson = Gson()
    private val cities: List<City> by lazy {
        val text = StubServer::class.java.getResourceAsStream("/stubs/server/data.json")!!
            .reader(Charsets.UTF_8).readText()
        gson.fromJson(text, Array<City>::class.java).toList()
    }
    private var server: HttpServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 18765), 0)
        s.createContext("/api/token") { ex ->
            val token = "tk-" + UUID.randomUUID()
            tokens.add(token)
            send(ex, 200, "success", mapOf("token" to token))
        }
        s.createContext("/api/agreements") { ex ->
            val pages = listOf(1 to "privacy", 2 to "user", 7 to "sdk_list", 8 to "detailed_list")
            send(ex, 200, "success", pages.map { mapOf("protocolType" to it.first, "protocolUrl" to "${BASE}pages/${it.second}.html") })
        }
        s.createContext("/pages/") { ex ->
            val name = ex.requestURI.path.substringAfterLast('/').removeSuffix(".html")
            write(ex, "text/html", "<html><body><h1>$name</h1><p>协议内容</p></body></html>")
        }
        s.createContext("/api/sms") { ex ->
            val phone = query(ex)["phone"].orEmpty()
            smsCodes[phone] = Random.nextInt(1000, 10000).toString()
            send(ex, 200, "发送成功", null)
        }
        s.createContext("/api/login") { ex ->
            val q = query(ex)
            val token = ex.requestHeaders.getFirst("token")
            when {
                token == null || token !in tokens -> send(ex, 401, "token过期", null)
                smsCodes[q["phone"].orEmpty()] != q["code"] -> send(ex, 400, "验证码错误", null)
                else -> send(ex, 200, "登录成功", mapOf("token" to token))
            }
        }
        s.createContext("/api/weather") { ex ->
            val city = cities.find { it.id.toString() == query(ex)["cityId"] }
            if (city == null) send(ex, 404, "城市不存在", null)
            else send(ex, 200, "success", mapOf("cityId" to city.id, "city" to city.name, "temperature" to city.temperature, "weather" to city.weather))
        }
        s.createContext("/api/air") { ex ->
            val city = cities.find { it.name == query(ex)["city"] }
            if (city == null) {
                send(ex, 404, "未查询到该城市", null)
            } else {
                // Rank: position of the city when all cities are sorted by AQI, best first.
                val rank = cities.sortedBy { it.aqi }.indexOf(city) + 1
                val aqi = mapOf(
                    "value" to city.aqi.toString(), "rank" to rank.toString(), "co" to city.co, "no2" to city.no2,
                    "so2" to city.so2, "pm25" to city.pm25, "pm10" to city.pm10, "o3" to city.o3
                )
                send(ex, 200, "success", mapOf("mojiData" to mapOf("aqi" to aqi)))
            }
        }
        s.createContext("/api/feedback") { ex ->
            @Suppress("UNCHECKED_CAST")
            val body = gson.fromJson(ex.requestBody.reader(Charsets.UTF_8).readText(), Map::class.java) as Map<String, Any?>
            feedbacks.add(body)
            send(ex, 200, "提交成功", "提交成功")
        }
        s.start()
        server = s
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun send(ex: HttpExchange, code: Int, message: String, data: Any?) =
        write(ex, "application/json", gson.toJson(mapOf("code" to code, "message" to message, "data" to data)))

    private fun write(ex: HttpExchange, type: String, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
