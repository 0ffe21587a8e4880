/*
 * Reads version JSON from the connected host with a plain HttpURLConnection on the IO dispatcher
 * and offers a download dialog when the host's version_code is above the installed one.
 * checkUpdate must be called from a coroutine and returns an UpdateInfo or null.
 * showUpdateDialogIfAvailable takes a non-null result, and because it builds a dialog it belongs
 * on the main thread.
 */
package com.selrovo.remote.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat
import com.selrovo.remote.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Asks the connected host which app version it offers and compares it with this app's own
 * versionCode. The check is silent: any failure gives null and nothing is shown.
 */
object AppUpdateManager {

    /**
     * hasUpdate is true only for a strictly greater version_code; downloadUrl is the host's
     * string, opened as given.
     */
    data class UpdateInfo(
        val hasUpdate: Boolean,
        val versionName: String,
        val downloadUrl: String
    )

    suspend fun checkUpdate(activity: MainActivity): UpdateInfo? = withContext(Dispatchers.IO) {
        try {
            // The address comes from the activity's client at call time, so the check follows
            // whichever host is set; the 3 s connect and read timeouts keep a silent host from
            // holding the caller long.
            val conn = URL("${activity.client.baseUrl()}/api/app/version").openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "GET"
            // Any status other than 200 falls through to null, as does any exception; a missing
            // version_code or download_url throws from getLong or getString and is swallowed
            // below.
            if (conn.responseCode == 200) {
                val root = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                val offered = root.getLong("version_code")
                // The comparison is done on Longs: an offered 2 against an installed 1 gives
                // hasUpdate true, and equal codes give false, so the dialog stays hidden.
                val own = PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))
                return@withContext UpdateInfo(
                    hasUpdate = offered > own,
                    versionName = root.optString("version_name", offered.toString()),
                    downloadUrl = root.getString("download_url")
                )
            }
        } catch (_: Exception) {}
        return@withContext null
    }

    fun showUpdateDialogIfAvailable(activity: Activity, info: UpdateInfo) {
        if (!info.hasUpdate) return
        AlertDialog.Builder(activity)
            .setTitle("May bagong update!")
            .setMessage("Available na ang Karaoke Remote ${info.versionName}. I-download na ngayon?")
            .setPositiveButton("I-UPDATE") { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)))
            }
            .setNegativeButton("MAMAYA", null)
            .show()
    }
}
