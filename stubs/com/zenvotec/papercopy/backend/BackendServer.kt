// Backend stand-in server (package com.zenvotec.papercopy.backend, stubs/ only): one small JDK HttpServer
// that plays the app's backend (`api_host`), the Firebase server side behind the Firebase stand-ins in
// stubs/com/google/firebase (auth, the Realtime Database tree `users/{uid}`, Firestore, Remote Config)
// and the Google account host behind StandInGoogleCredentialProvider. State is kept in memory.
// Its "AI" computes results from the request: edit actions transform the uploaded image, a generate
// request draws a plain picture from the prompt's words. Credits come only from `tokens/on-purchase`
// (for a purchase the Play stand-in knows, see recordPlayPurchase) or from test code (seedCredits).
//
// Tests:   val server = BackendServer(); System.setProperty(BackendServer.URL_PROPERTY, server.start()) ... server.stop()
// By hand: java -cp <classes+deps> com.zenvotec.papercopy.backend.BackendServer [port]   (default 8787)
// Binds to the host in system property `papercopy.backend.host` (default 127.0.0.1).
package com.zenvotec.papercopy.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zenvotec.papercopy.model.ConsumeTokenResponseDto
import com.zenvotec.papercopy.model.ExploreTrendingItemDto
import com.zenvotec.papercopy.model.ImageJobStatusResponseDto
import com.zenvotec.papercopy.model.OneTimePaymentTokensDto
import com.zenvotec.papercopy.model.PlanTokensResponseDto
import com.zenvotec.papercopy.model.SubmitImageJobResponseDto
import com.zenvotec.papercopy.model.SubscriptionMinimalDto
import com.zenvotec.papercopy.model.SubscriptionOfferTokensDto
import com.zenvotec.papercopy.model.SubscriptionPlanTokensDto
import com.zenvotec.papercopy.utils.Plans
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.hypot

class BackendServer(private val jobDelayMillis: Long = 1_000) {
    private class Lot(val purchaseToken: String, val productId: String, val type: String, val amount: Int, months: Long) {
        var available = amount
        val validFrom: Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS).minusSeconds(1)
        val validUntil: Instant = validFrom.atZone(ZoneOffset.UTC).plusMonths(months).toInstant()
        fun isValid(now: Instant = Instant.now()) = available > 0 && validFrom < now && now < validUntil
    }

    private class User(val uid: String) {
        var name: String? = null
        var subscription: SubscriptionMinimalDto? = null
        val lots = mutableListOf<Lot>()
        var hasNode = false
    }

    private class PlayPurchase(val productId: String, val basePlanId: String?) {
        var userUid: String? = null
    }

    private class Job(val id: String, val uid: String, val lot: Lot, val prompt: String?) {
        @Volatile var status = ImageJobStatusResponseDto.STATUS_PENDING
        @Volatile var error: String? = null
    }

    private val json = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }
    private val host = System.getProperty("papercopy.backend.host", "127.0.0.1")
    private val googleTokens = ConcurrentHashMap<String, Pair<String, String?>>()
    private val idTokens = ConcurrentHashMap<String, String>()
    private val users = ConcurrentHashMap<String, User>()
    private val playPurchases = ConcurrentHashMap<String, PlayPurchase>()
    private val reservations = ConcurrentHashMap<String, Lot>()
    private val jobs = ConcurrentHashMap<String, Job>()
    private val images = ConcurrentHashMap<String, ByteArray>()
    private val documents = ConcurrentHashMap<String, JsonElement>()
    private val worker = Executors.newCachedThreadPool { Thread(it, "backend-stand-in-job").apply { isDaemon = true } }
    private var server: HttpServer? = null

    /** Remote Config values served to the app; `api_host` is added at start. Tests may change them. */
    val remoteConfig = ConcurrentHashMap(mapOf("allow_explore_tab_to_anyone" to "true", "app_open_ad_min_interval_minutes" to "60"))

    lateinit var url: String
        private set

    /** Starts on [port] (0 = a free port) and returns the base URL, e.g. http://127.0.0.1:40123. */
    fun start(port: Int = 0): String {
        System.setProperty("java.awt.headless", "true")
        val http = HttpServer.create(InetSocketAddress(host, port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                runCatching { reply(exchange, 500, buildJsonObject { put("error", "Server error") }) }
            } finally {
                exchange.close()
            }
        }
        http.executor = Executors.newCachedThreadPool { Thread(it, "backend-stand-in-http").apply { isDaemon = true } }
        http.start()
        server = http
        url = "http://$host:${http.address.port}"
        remoteConfig["api_host"] = url
        return url
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Test-only: gives [uid] a one-time lot of [amount] credits (no HTTP endpoint leads here). */
    fun seedCredits(uid: String, amount: Int, validMonths: Long = 12) = synchronized(this) {
        userOf(uid).apply { hasNode = true; lots += Lot("seed_${UUID.randomUUID()}", "seed", "PROMOTION", amount, validMonths) }
        Unit
    }

    /** Stand-in for Google Play's record of a purchase (the real backend asks the Play Developer API). */
    fun recordPlayPurchase(purchaseToken: String, productId: String, basePlanId: String? = null) {
        playPurchases[purchaseToken] = PlayPurchase(productId, basePlanId)
    }

    /** Stand-in for the Google account host: an ID token for [email], accepted once by `auth/google`. */
    fun issueGoogleIdToken(email: String, name: String?): String =
        "gid_${UUID.randomUUID()}".also { googleTokens[it] = email to name }

    fun uidFor(email: String): String =
        "uid_" + MessageDigest.getInstance("SHA-256").digest(email.lowercase().toByteArray()).take(10).joinToString("") { "%02x".format(it) }

    /** Credits [uid] can spend now. */
    fun availableCredits(uid: String): Int = synchronized(this) { users[uid]?.lots?.filter { it.isValid() }?.sumOf { it.available } ?: 0 }

    private fun userOf(uid: String) = users.getOrPut(uid) { User(uid) }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/').split('/')
        val method = ex.requestMethod
        val body = if (method == "POST") runCatching { json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject }.getOrNull() else null
        val uid = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { idTokens[it] }
        when {
            // Any email posted here gets an ID token, with no password or account check, unlike
            // Google's sign-in, which first authenticates the account.
            method == "POST" && path == listOf("google", "token") -> body.str("email")?.let { email ->
                reply(ex, 200, buildJsonObject { put("idToken", issueGoogleIdToken(email, body.str("name"))) })
            } ?: reply(ex, 400, buildJsonObject { put("error", "No account") })
            method == "POST" && path == listOf("auth", "google") -> signIn(ex, body.str("idToken"))
            // Every caller gets the same flat map of strings, unlike the Remote Config service,
            // which serves a template whose values can vary by condition.
            method == "GET" && path == listOf("remote-config") -> reply(ex, 200, JsonObject(remoteConfig.mapValues { JsonPrimitive(it.value) }))
            method == "GET" && path.first() == "db" -> readDb(ex, uid, path.drop(1))
            method == "POST" && path.first() == "firestore" && path.size == 3 -> {
                if (uid == null) return reply(ex, 401, buildJsonObject { put("error", "Not signed in") })
                // A random UUID serves as the document id, unlike Firestore's automatic ids, which
                // are 20 alphanumeric characters.
                val id = UUID.randomUUID().toString()
                documents["${path[1]}/${path[2]}/$id"] = body ?: JsonNull
                reply(ex, 200, buildJsonObject { put("id", id) })
            }
            method == "GET" && path == listOf("plans") -> reply(ex, 200, json.encodeToJsonElement(PlanTokensResponseDto.serializer(), plans()))
            method == "GET" && path == listOf("explore", "trending") -> reply(ex, 200, trending())
            method == "GET" && path.first() == "results" && path.size == 2 -> {
                val bytes = images[path[1]] ?: return reply(ex, 404, buildJsonObject { put("error", "Not found") })
                ex.responseHeaders.add("Content-Type", "image/png")
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.write(bytes)
            }
            method == "POST" && path == listOf("images", "edit", "jobs") -> submit(ex, uid) { editImage(body) }
            method == "POST" && path == listOf("images", "generate-v2", "jobs") -> submit(ex, uid, body.str("prompt")) { drawPrompt(body) }
            method == "GET" && path.size == 3 && path[0] == "images" && path[1] == "jobs" -> pollJob(ex, uid, path[2])
            method == "POST" && path.first() == "tokens" && uid == null -> reply(ex, 401, buildJsonObject { put("error", "Not signed in") })
            method == "POST" && path == listOf("tokens", "on-purchase") -> onPurchase(ex, uid!!, body)
            method == "POST" && path == listOf("tokens", "consume-token") -> consumeToken(ex, uid!!)
            method == "POST" && path == listOf("tokens", "rollback-token-consumption") -> {
                synchronized(this) { reservations.remove(body.str("token"))?.let { it.available++ } }
                reply(ex, 200, buildJsonObject { put("success", true) })
            }
            else -> reply(ex, 404, buildJsonObject { put("error", "Not found") })
        }
    }

    private fun signIn(ex: HttpExchange, googleIdToken: String?) {
        // Each Google token here is an opaque string that is removed on first use, so it signs in
        // only once. Google ID tokens are signed JWTs that are checked by signature and expiry.
        val (email, name) = googleIdToken?.let { googleTokens.remove(it) }
            ?: return reply(ex, 401, buildJsonObject { put("error", "Invalid Google ID token") })
        val user = userOf(uidFor(email)).apply { this.name = name }
        // These ID tokens stay valid for as long as the server runs, unlike Firebase ID tokens,
        // which expire after one hour.
        val idToken = "fid_${UUID.randomUUID()}"
        idTokens[idToken] = user.uid
        reply(ex, 200, buildJsonObject { put("uid", user.uid); put("displayName", user.name); put("email", email); put("idToken", idToken) })
    }

    /** Realtime Database rules: a signed-in user reads only `users/{own uid}`. */
    private fun readDb(ex: HttpExchange, uid: String?, path: List<String>) {
        if (uid == null || path.size < 2 || path[0] != "users" || path[1] != uid) {
            return reply(ex, 401, buildJsonObject { put("error", "Permission denied") })
        }
        val node: JsonElement = synchronized(this) {
            val user = users[uid]?.takeIf { it.hasNode } ?: return@synchronized JsonNull
            buildJsonObject {
                put("uid", uid)
                put("subscription", user.subscription?.let { json.encodeToJsonElement(SubscriptionMinimalDto.serializer(), it) } ?: JsonNull)
                put("tokens", JsonArray(user.lots.map { lot ->
                    buildJsonObject {
                        put("purchaseToken", lot.purchaseToken); put("tokensAmount", lot.amount); put("availableTokens", lot.available)
                        put("validFrom", lot.validFrom.toString()); put("validUntil", lot.validUntil.toString()); put("disabled", false)
                        put("productId", lot.productId); put("version", 1); put("purchaseType", lot.type)
                    }
                }))
            }
        }
        reply(ex, 200, path.drop(2).fold(node) { n, key -> (n as? JsonObject)?.get(key) ?: JsonNull })
    }

    private fun plans() = PlanTokensResponseDto(
        subscriptions = Plans.allSubscriptionPlans.map { plan ->
            SubscriptionPlanTokensDto(plan.id, plan.tokensExpireMonths, plan.offers.orEmpty().map { SubscriptionOfferTokensDto(it.id, it.tokens) })
        },
        oneTimePayments = Plans.allPlans.filter { !it.isSubscription && (it.tokens ?: 0) > 0 }
            .map { OneTimePaymentTokensDto(it.id, it.tokens ?: 0, it.tokensExpireMonths, it.isAddon) },
    )

    /** Trending: the pictures generated here, newest first. */
    private fun trending() = buildJsonObject {
        put("items", JsonArray(jobs.values.filter { it.prompt != null && it.status == ImageJobStatusResponseDto.STATUS_SUCCEEDED }
            .sortedByDescending { it.id }.map { job ->
                json.encodeToJsonElement(ExploreTrendingItemDto.serializer(),
                    ExploreTrendingItemDto(job.prompt!!.take(40), "$url/results/${job.id}.png", "$url/results/${job.id}.png", job.prompt))
            }))
    }

    private fun onPurchase(ex: HttpExchange, uid: String, body: JsonObject?) {
        val purchase = playPurchases[body.str("purchaseToken")]
        val plan = purchase?.let { Plans.getById(it.productId) }
        when {
            body.str("userUid") != uid -> return reply(ex, 403, buildJsonObject { put("error", "User mismatch") })
            purchase == null || plan == null -> return reply(ex, 400, buildJsonObject { put("error", "Unknown purchase") })
            purchase.userUid != null && purchase.userUid != uid -> return reply(ex, 409, buildJsonObject { put("error", "Purchase belongs to another user") })
        }
        synchronized(this) {
            if (purchase!!.userUid == null) {
                purchase.userUid = uid
                val token = body.str("purchaseToken")!!
                val user = userOf(uid).apply { hasNode = true }
                if (plan!!.isSubscription) {
                    val lot = Lot(token, plan.id, "SUBSCRIPTION", plan.offers?.find { it.id == purchase.basePlanId }?.tokens ?: 0, plan.tokensExpireMonths?.toLong() ?: 1)
                    user.lots += lot
                    user.subscription = SubscriptionMinimalDto(plan.id, "SUBSCRIPTION_STATE_ACTIVE", lot.validUntil.toString(), true, purchase.basePlanId, token)
                } else {
                    user.lots += Lot(token, plan.id, "ONE_TIME", plan.tokens ?: 0, plan.tokensExpireMonths?.toLong() ?: 12)
                }
            }
        }
        reply(ex, 200, buildJsonObject { put("success", true) })
    }

    /** Takes one credit from the valid lot that expires first; null when none is left. */
    private fun reserveCredit(uid: String): Lot? = synchronized(this) {
        users[uid]?.lots?.filter { it.isValid() }?.minByOrNull { it.validUntil }?.also { it.available-- }
    }

    private fun consumeToken(ex: HttpExchange, uid: String) {
        val lot = reserveCredit(uid)
        val token = UUID.randomUUID().toString()
        lot?.let { reservations[token] = it }
        reply(ex, 200, json.encodeToJsonElement(ConsumeTokenResponseDto.serializer(),
            ConsumeTokenResponseDto(lot != null, if (lot != null) 1 else 0, lot?.purchaseToken ?: "", if (lot != null) token else "")))
    }

    private fun submit(ex: HttpExchange, uid: String?, prompt: String? = null, compute: () -> BufferedImage) {
        fun answer(code: Int, dto: SubmitImageJobResponseDto) = reply(ex, code, json.encodeToJsonElement(SubmitImageJobResponseDto.serializer(), dto))
        if (uid == null) return answer(401, SubmitImageJobResponseDto(success = false, error = "Not signed in"))
        val lot = reserveCredit(uid)
            ?: return answer(200, SubmitImageJobResponseDto(success = false, blocked = true, blockReason = "You have no credits left. Add credits to continue."))
        val job = Job("j_${System.currentTimeMillis()}_${UUID.randomUUID().toString().take(8)}", uid, lot, prompt)
        jobs[job.id] = job
        worker.execute {
            Thread.sleep(jobDelayMillis)
            try {
                images["${job.id}.png"] = ByteArrayOutputStream().also { ImageIO.write(compute(), "png", it) }.toByteArray()
                job.status = ImageJobStatusResponseDto.STATUS_SUCCEEDED
            } catch (e: Exception) {
                synchronized(this) { lot.available++ }
                job.error = e.message ?: "The image could not be made"
                job.status = ImageJobStatusResponseDto.STATUS_FAILED
            }
        }
        answer(200, SubmitImageJobResponseDto(success = true, jobId = job.id, tokensReserved = 1))
    }

    private fun pollJob(ex: HttpExchange, uid: String?, id: String) {
        val job = jobs[id]?.takeIf { it.uid == uid } ?: return reply(ex, 404, buildJsonObject { put("error", "Unknown job") })
        val done = job.status == ImageJobStatusResponseDto.STATUS_SUCCEEDED
        reply(ex, 200, json.encodeToJsonElement(ImageJobStatusResponseDto.serializer(),
            ImageJobStatusResponseDto(job.status, if (done) "$url/results/${job.id}.png" else null, job.error, if (done) 1 else null)))
    }

    // ---- the stand-in "AI" ----

    private fun decode(base64: String?): BufferedImage =
        base64?.let { runCatching { ImageIO.read(Base64.getMimeDecoder().decode(it.substringAfter("base64,")).inputStream()) }.getOrNull() }
            ?: throw IllegalArgumentException("The photo could not be read")

    private fun editImage(body: JsonObject?): BufferedImage {
        val src = decode(body.str("imageBase64"))
        val option = body.str("option", "optionCode")
        return when (body.str("action", "actionCode")) {
            "sketch" -> edges(src, when (option) { "fine" -> 120; "bold" -> 40; else -> 70 })
            "trace-guides", "portrait-sketch", "coloring-page" -> edges(src, 80)
            "simplify" -> posterize(src, when (option) { "beginner" -> 2; "advanced" -> 4; else -> 3 }, gray = true)
            "change-style" -> posterize(src, 4, gray = false)
            "remove-background" -> map(src, BufferedImage.TYPE_INT_ARGB) { rgb -> if (luma(rgb) > 200) 0 else rgb }
            else -> map(src) { rgb -> luma(rgb).let { (it shl 16) or (it shl 8) or it } }
        }
    }

    /** A plain picture from the prompt: colours and circles from hashes of its words, and the words. */
    private fun drawPrompt(body: JsonObject?): BufferedImage {
        val words = body.str("prompt").orEmpty().split(Regex("\\s+")).filter { it.isNotBlank() }
        val mode = body.str("colorMode", "colorModeCode")
        val size = 768
        val reference = body.str("referenceImageBase64")?.let { edges(decode(it), 70) }
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        fun colour(word: String): Color = Color.getHSBColor(Math.floorMod(word.hashCode(), 360) / 360f, 0.6f, 0.85f).let {
            if (mode == "colored") it else Color(luma(it.rgb), luma(it.rgb), luma(it.rgb))
        }
        g.color = Color.WHITE
        g.fillRect(0, 0, size, size)
        reference?.let { g.drawImage(it, 0, 0, size, size, null) }
        g.stroke = BasicStroke(if (body.str("lineWeight", "lineWeightCode") == "bold") 8f else 3f)
        words.forEachIndexed { i, word ->
            val h = word.hashCode()
            val r = 60 + Math.floorMod(h shr 8, 160)
            g.color = if (mode == "black-and-white") Color.BLACK else colour(word)
            g.drawOval(Math.floorMod(h, size - r), Math.floorMod(h shr 4, size - r) / 2 + size / 4, r, r)
            if (i == 0 && mode == "colored") g.fillOval(size / 2 - r / 2, size / 2 - r / 2, r, r)
        }
        g.color = Color.BLACK
        runCatching {
            g.font = Font(Font.SANS_SERIF, Font.BOLD, 36)
            words.chunked(4).take(4).forEachIndexed { line, chunk -> g.drawString(chunk.joinToString(" "), 32, 64 + line * 44) }
        }
        g.dispose()
        return image
    }

    private fun luma(rgb: Int) = (0.299 * (rgb shr 16 and 0xFF) + 0.587 * (rgb shr 8 and 0xFF) + 0.114 * (rgb and 0xFF)).toInt()

    private fun map(src: BufferedImage, type: Int = BufferedImage.TYPE_INT_RGB, f: (Int) -> Int) =
        BufferedImage(src.width, src.height, type).also { out ->
            for (y in 0 until src.height) for (x in 0 until src.width) out.setRGB(x, y, f(src.getRGB(x, y)))
        }

    private fun posterize(src: BufferedImage, levels: Int, gray: Boolean) = map(src) { rgb ->
        fun q(v: Int) = (v * levels / 256) * 255 / (levels - 1)
        if (gray) q(luma(rgb)).let { (it shl 16) or (it shl 8) or it } else (q(rgb shr 16 and 0xFF) shl 16) or (q(rgb shr 8 and 0xFF) shl 8) or q(rgb and 0xFF)
    }

    /** Sobel edges as dark lines on white; a lower threshold gives more (bolder) lines. */
    private fun edges(src: BufferedImage, threshold: Int): BufferedImage {
        val w = src.width
        val h = src.height
        val l = IntArray(w * h) { luma(src.getRGB(it % w, it / w)) }
        fun at(x: Int, y: Int) = l[y.coerceIn(0, h - 1) * w + x.coerceIn(0, w - 1)]
        return BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).also { out ->
            for (y in 0 until h) for (x in 0 until w) {
                val gx = at(x + 1, y - 1) + 2 * at(x + 1, y) + at(x + 1, y + 1) - at(x - 1, y - 1) - 2 * at(x - 1, y) - at(x - 1, y + 1)
                val gy = at(x - 1, y + 1) + 2 * at(x, y + 1) + at(x + 1, y + 1) - at(x - 1, y - 1) - 2 * at(x, y - 1) - at(x + 1, y - 1)
                out.setRGB(x, y, if (hypot(gx.toDouble(), gy.toDouble()) > threshold) 0 else 0xFFFFFF)
            }
        }
    }

    private fun JsonObject?.str(vararg keys: String): String? =
        keys.firstNotNullOfOrNull { (this?.get(it) as? JsonPrimitive)?.contentOrNull }

    private fun reply(ex: HttpExchange, code: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        /** The one setting the Firebase stand-ins read for the server's address. */
        const val URL_PROPERTY = "papercopy.backend.url"

        @JvmStatic
        fun main(args: Array<String>) {
            val url = BackendServer().start(args.firstOrNull()?.toInt() ?: 8787)
            println("Backend stand-in listening on $url (set -D$URL_PROPERTY=$url for the app)")
            Thread.currentThread().join()
        }
    }
}
