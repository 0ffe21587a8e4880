/*
 * Controls a karaoke host PC over the LAN from the phone. A UDP broadcast finds the host's
 * address, which is saved in private shared preferences and used as the base of every HTTP call to
 * port 8088. Each request switches to the IO dispatcher and opens a fresh HttpURLConnection. It
 * then either reads a JSON body when the status is 200, or posts a small JSON payload. Errors
 * inside each request are caught and turned into null, false, an empty list or zero totals. hostIp
 * is the only shared state, so discoverHost or setHost should run first; otherwise calls go to the
 * saved address or the loopback default.
 */
package com.selrovo.remote.network

import android.content.Context
import android.util.Log
import com.selrovo.remote.data.RemoteSong
import java.io.OutputStreamWriter
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Uses the Context only to open its preferences file, so instances built over the same app context
 * share the persisted host.
 */
class KaraokeClient(private val context: Context) {

    companion object {
        private const val TAG = "KaraokeClient"
        private const val PREFS = "karaoke_remote_prefs"
        private const val KEY_HOST_IP = "host_ip"
        // Where the discovery datagram goes: the LAN broadcast address unless set otherwise.
        private const val KEY_DISCOVERY_ADDRESS = "discovery_address"
        private const val DEFAULT_PORT = 8088
        private const val UDP_DISCOVERY_PORT = 8089
    }

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    var hostIp: String = prefs.getString(KEY_HOST_IP, "127.0.0.1") ?: "127.0.0.1"
        private set

    fun setHost(ip: String) {
        hostIp = ip.trim()
        prefs.edit().putString(KEY_HOST_IP, hostIp).apply()
    }

    internal fun baseUrl() = "http://$hostIp:$DEFAULT_PORT"

    /**
     * Dò tìm máy chủ (PC) tự động trong mạng LAN thông qua gói tin UDP Broadcast
     */
    suspend fun discoverHost(timeoutMs: Int = 2500): String? = withContext(Dispatchers.IO) {
        var socket: DatagramSocket? = null
        try {
            // Broadcast must be enabled to send to a broadcast address. soTimeout makes receive
            // give up after timeoutMs (2500 ms by default) instead of blocking forever.
            socket = DatagramSocket().apply {
                broadcast = true
                soTimeout = timeoutMs
            }
            val msg = "KARAOKE_REMOTE_SCAN".toByteArray()
            // The target address is read from preferences on every scan. getByName may also
            // resolve a hostname, and its failure lands in the catch below.
            val sendPacket = DatagramPacket(
                msg, msg.size,
                InetAddress.getByName(prefs.getString(KEY_DISCOVERY_ADDRESS, "255.255.255.255")),
                UDP_DISCOVERY_PORT
            )
            socket.send(sendPacket)

            // The reply's bytes are never inspected; only the address of whichever datagram
            // arrives first on this socket is used.
            val recvBuf = ByteArray(1024)
            val recvPacket = DatagramPacket(recvBuf, recvBuf.size)
            socket.receive(recvPacket) // Đợi phản hồi từ PC

            val senderIp = recvPacket.address.hostAddress
            if (!senderIp.isNullOrEmpty()) {
                setHost(senderIp) // Tự động lưu lại IP tìm thấy
                return@withContext senderIp
            }
        } catch (e: Exception) {
            // A receive timeout raises SocketTimeoutException, which ends up here and makes the
            // method return null.
            Log.d(TAG, "UDP scan timeout / error: ${e.message}")
        } finally {
            // Runs on the early return too, so the socket is released on success, timeout and
            // error alike.
            socket?.close()
        }
        return@withContext null
    }

    /**
     * Lấy trạng thái hiện tại của máy chủ
     */
    suspend fun getStatus(): JSONObject? = withContext(Dispatchers.IO) {
        try {
            // A non-200 status, an unreachable host and an unparseable body all give null, so
            // callers cannot tell them apart.
            val url = URL("${baseUrl()}/api/status")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "GET"
            if (conn.responseCode == 200) {
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                return@withContext JSONObject(body)
            }
        } catch (_: Exception) {}
        return@withContext null
    }

    /**
     * The totals come from the server and are independent of songs.size; they let the caller page
     * with offset and limit.
     */
    data class SearchResult(
        val totalSongs: Int,
        val totalMtv: Int = 0,
        val totalAll: Int = 0,
        val songs: List<RemoteSong>
    )

    /**
     * Tìm kiếm trả về tổng kết song song để chia trang
     */
    suspend fun searchSongsWithTotal(query: String, limit: Int = 80, offset: Int = 0, type: String = "all"): SearchResult = withContext(Dispatchers.IO) {
        val list = mutableListOf<RemoteSong>()
        var totalSongs = 0
        var totalMtv = 0
        var totalAll = 0
        try {
            // The query is trimmed, then form-encoded, so "em oi" becomes "em+oi". type is
            // inserted unencoded and must hold only URL-safe characters.
            val encodedQuery = URLEncoder.encode(query.trim(), "UTF-8")
            val url = URL("${baseUrl()}/api/songs?q=$encodedQuery&limit=$limit&offset=$offset&type=$type")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 4000
            conn.readTimeout = 4000
            conn.requestMethod = "GET"
            if (conn.responseCode == 200) {
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                val root = JSONObject(body)
                totalSongs = root.optInt("total_songs", 0)
                totalMtv = root.optInt("total_mtv", 0)
                totalAll = root.optInt("total_all", 0)
                
                // A missing "songs" array gives an empty list. A song lacking "code" or "title"
                // makes getInt or getString throw, which ends the loop. The songs added so far and
                // the totals already read are still returned.
                val arr = root.optJSONArray("songs") ?: JSONArray()
                for (i in 0 until arr.length()) {
                    val item = arr.getJSONObject(i)
                    list.add(RemoteSong(
                        code = item.getInt("code"),
                        title = item.getString("title"),
                        singer = item.optString("singer", "Unknown"),
                        ext = item.optString("ext", "mid")
                    ))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Search error: ${e.message}")
        }
        /**
         * After a network failure this yields SearchResult(0, 0, 0, empty list).
         */
        return@withContext SearchResult(totalSongs, totalMtv, totalAll, list)
    }

    /**
     * Tìm kiếm bài hát
     */
    suspend fun searchSongs(query: String, limit: Int = 50, offset: Int = 0, type: String = "all"): List<RemoteSong> {
        // The default limit here is 50, not the 80 of searchSongsWithTotal, and the totals are
        // discarded.
        return searchSongsWithTotal(query, limit, offset, type).songs
    }

    /**
     * Lấy bài hát theo mã chính xác
     */
    suspend fun getSongByCode(code: Int): RemoteSong? = withContext(Dispatchers.IO) {
        try {
            val url = URL("${baseUrl()}/api/song/$code")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "GET"
            if (conn.responseCode == 200) {
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                val root = JSONObject(body)
                // A 200 reply without a "song" object returns null, the same as an error or
                // non-200 status.
                val songObj = root.optJSONObject("song") ?: return@withContext null
                return@withContext RemoteSong(
                    code = songObj.getInt("code"),
                    title = songObj.getString("title"),
                    singer = songObj.optString("singer", "Unknown"),
                    ext = songObj.optString("ext", "mid")
                )
            }
        } catch (_: Exception) {}
        return@withContext null
    }

    /**
     * Gửi lệnh đánh 1 bài hát
     */
    suspend fun dialCode(code: Int, action: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = URL("${baseUrl()}/api/dial")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "POST"
            // doOutput must be set before the body is written. Reading responseCode after the
            // writer closes sends the request and waits for the reply.
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")

            val payload = JSONObject().apply {
                put("code", code)
                put("action", action)
            }.toString()

            OutputStreamWriter(conn.outputStream, "UTF-8").use {
                it.write(payload)
                it.flush()
            }
            // Only exactly 200 counts as success; a 204, for instance, returns false.
            return@withContext conn.responseCode == 200
        } catch (e: Exception) {
            Log.e(TAG, "Dial error: ${e.message}")
        }
        return@withContext false
    }

    /**
     * Đồng bộ chuỗi số đang gõ lên PC
     */
    suspend fun syncDigits(digits: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = URL("${baseUrl()}/api/key")
            val conn = url.openConnection() as HttpURLConnection
            // These timeouts are 1500 ms, half those of the other calls, so an unreachable host
            // fails sooner when digits are synced.
            conn.connectTimeout = 1500
            conn.readTimeout = 1500
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")

            val payload = JSONObject().apply { put("digits", digits) }.toString()
            OutputStreamWriter(conn.outputStream, "UTF-8").use {
                it.write(payload)
                it.flush()
            }
            return@withContext conn.responseCode == 200
        } catch (_: Exception) {}
        return@withContext false
    }

    /**
     * Gửi các lệnh điều khiển đơn lẻ
     */
    suspend fun sendControl(command: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = URL("${baseUrl()}/api/control")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")

            // The command string is sent verbatim; this client does not check it against any list.
            val payload = JSONObject().apply { put("command", command) }.toString()
            OutputStreamWriter(conn.outputStream, "UTF-8").use {
                it.write(payload)
                it.flush()
            }
            return@withContext conn.responseCode == 200
        } catch (e: Exception) {
            Log.e(TAG, "Control error: ${e.message}")
        }
        return@withContext false
    }

    /**
     * Lấy danh sách bài hát trong queue của PC
     */
    suspend fun getQueue(): List<RemoteSong> = withContext(Dispatchers.IO) {
        val list = mutableListOf<RemoteSong>()
        try {
            val url = URL("${baseUrl()}/api/queue")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "GET"
            if (conn.responseCode == 200) {
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                val root = JSONObject(body)
                // A missing "queue" array gives an empty list. Here ext is not read, and a
                // malformed entry stops parsing, returning the entries before it.
                val arr = root.optJSONArray("queue") ?: JSONArray()
                for (i in 0 until arr.length()) {
                    val item = arr.getJSONObject(i)
                    list.add(RemoteSong(
                        code = item.getInt("code"),
                        title = item.getString("title"),
                        singer = item.optString("singer", "Unknown")
                    ))
                }
            }
        } catch (_: Exception) {}
        return@withContext list
    }

    /**
     * Xóa bài hát khỏi queue của PC theo vị trí (index)
     */
    suspend fun removeFromQueue(position: Int): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = URL("${baseUrl()}/api/queue/remove")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")

            // position is sent as is, with no bounds check on this side. It should match an index
            // in the list most recently returned by getQueue.
            val payload = JSONObject().apply { put("position", position) }.toString()
            OutputStreamWriter(conn.outputStream, "UTF-8").use {
                it.write(payload)
                it.flush()
            }
            return@withContext conn.responseCode == 200
        } catch (_: Exception) {}
        return@withContext false
    }
}
