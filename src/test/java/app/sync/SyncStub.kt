package app.sync

import android.content.Context
import android.preference.PreferenceManager
import app.reminders.SyncConfig
import app.reminders.SyncType
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The sync stub (stubs/sync-server/server.py) in its own process, on ports the system picks, over a new data folder
 * holding the given accounts; plus "another client" of it, which talks to it directly.
 */
class SyncStub(accounts: String = """{"accounts": []}""", val key: String = "test-key") : AutoCloseable {
    val data: File = Files.createTempDirectory("sync-stub").toFile()
    private val process: Process
    val localPort: Int
    val servicePort: Int
    private val http = SyncController("other-client", 1).localServerClient

    init {
        File(data, "accounts.json").writeText(accounts)
        val script = listOf("stubs", "../stubs").map { File(it, "sync-server/server.py") }.first { it.exists() }
        process = ProcessBuilder("python3", script.path, "--local-port", "0", "--service-port", "0", "--key", key,
            "--data", data.path).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        val ports = Regex("local=(\\d+) service=(\\d+)").find(process.inputStream.bufferedReader().readLine())!!.groupValues
        localPort = ports[1].toInt()
        servicePort = ports[2].toInt()
    }

    override fun close() {
        process.destroy()
        process.waitFor()
        data.deleteRecursively()
    }

    /** The app's settings: the local kind on this stub (a wrong key when asked). */
    fun useLocal(context: Context, key: String = this.key, autoSync: Boolean = false) =
        SyncConfig(SyncType.Local, "127.0.0.1", "$localPort", key, "1.1.1", null, null).save(context, autoSync)

    /** The app's settings: the service kind on this stub (or on another server's port), signed in with jwt. */
    fun useService(context: Context, jwt: String?, passphrase: String, port: Int = servicePort) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(SyncServer.PREF_KEY, "http://127.0.0.1:$port").commit()
        SyncConfig(SyncType.Service, "", "", "", "1.1.1", jwt, passphrase).save(context, false)
    }

    fun signIn(username: String, password: String): JSONObject = post("http://127.0.0.1:$servicePort/jwt",
        FormBody.Builder().add("username", username).add("password", password).add("device", "test").build())

    /** Another client's local sync: sends these items (JSON) and returns the answer. */
    fun localSync(items: List<JSONObject>, lastSyncTs: Int? = null): JSONObject =
        post(local("sync"), JSONObject().put("changes", changes(items)).put("last_sync_ts", lastSyncTs ?: JSONObject.NULL)
            .put("time_delta_ms", 0).toString().toRequestBody(json))

    /** Everything the local kind keeps. */
    fun localPull(): JSONObject = post(local("pull"), "{}".toRequestBody(json))

    /** Another client's call of the service (sync_data as given; its tag and item titles as that client encrypted them). */
    fun service(path: String, jwt: String, syncData: JSONObject, keyDigest: String): JSONObject =
        JSONObject(http.newCall(Request.Builder().url("http://127.0.0.1:$servicePort/sync/$path")
            .addHeader("Authorization", "Bearer $jwt")
            .post(JSONObject().put("sync_data", syncData).put("encryption_key_digest", keyDigest)
                .put("session_id", "other").put("force_new_key", false).toString().toRequestBody(json)).build())
            .execute().body!!.string())

    private fun local(path: String) = "https://127.0.0.1:$localPort/$path?key=$key&version=1.1.1"

    private fun post(url: String, body: okhttp3.RequestBody) =
        JSONObject(http.newCall(Request.Builder().url(url).post(body).build()).execute().body!!.string())

    companion object {
        private val json = "application/json; charset=utf-8".toMediaType()

        fun changes(items: List<JSONObject>): JSONObject =
            JSONObject().put("items", JSONArray(items)).put("tags", JSONArray()).put("deletions", JSONArray())

        /** A server that answers every request with 200 and this body; over TLS (a new self-signed key) when asked. */
        fun answering(body: String, tls: Boolean = false): HttpServer {
            val address = InetSocketAddress("127.0.0.1", 0)
            val server = if (!tls) HttpServer.create(address, 0) else HttpsServer.create(address, 0).apply {
                val keys = File.createTempFile("answering", ".p12").apply { delete(); deleteOnExit() }
                ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keystore", keys.path,
                    "-storepass", "secret", "-dname", "CN=localhost", "-keyalg", "RSA").start().waitFor()
                val store = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, "secret".toCharArray()) } }
                val managers = KeyManagerFactory.getInstance("SunX509").apply { init(store, "secret".toCharArray()) }.keyManagers
                httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(managers, null, null) })
            }
            server.createContext("/") { it.sendResponseHeaders(200, body.length.toLong()); it.responseBody.write(body.toByteArray()); it.close() }
            return server.apply { start() }
        }

        fun titles(answer: JSONObject): List<String> {
            val items = answer.getJSONArray("items")
            return (0 until items.length()).map { items.getJSONObject(it).getString("title") }
        }
    }
}
