/*
 * Turns one status JSON object from the remote side into MainActivity state and labels. A non-null
 * object sets isConnected, the status dot and text, the now-playing line, the stored key and the
 * queue count. A null object marks the activity as disconnected.
 */
package com.selrovo.remote

import org.json.JSONObject

class MainActivityStatusUpdate(private val status: JSONObject?, private val activity: MainActivity) {

    fun update() {
        // With a null status only the flag, dot and text change, so the now-playing, key and queue
        // labels keep their last values.
        if (status != null) {
            activity.isConnected = true
            activity.binding.viewStatusDot.setBackgroundColor(android.graphics.Color.parseColor("#10B981")) // Emerald
            activity.binding.tvStatusText.text = "NAKAKONEKTA"

            // Update Now Playing
            val current = status.optJSONObject("current_song")
            if (current != null) {
                // Missing fields become empty strings, so a song with only a title shows " - Title
                // ()".
                val code = current.optString("code_formatted", "")
                val title = current.optString("title", "")
                val singer = current.optString("singer", "")
                activity.binding.tvNowPlaying.text = "$code - $title ($singer)"
            } else {
                // This is used only when there is no current_song object: "playing" gives one
                // message, and any other or missing status gives the idle message.
                val isPlaying = status.optString("status") == "playing"
                activity.binding.tvNowPlaying.text = if (isPlaying) "Tumutugtog ang kanta" else "Idle Standby"
            }

            // Update Key
            activity.currentKey = status.optInt("key", 0)
            // Only positive keys get an explicit plus: 2 shows "KEY: +2", -3 shows "KEY: -3", and
            // 0 shows "KEY: 0".
            activity.binding.btnKeyNormal.text = "KEY: ${if (activity.currentKey > 0) "+${activity.currentKey}" else activity.currentKey}"

            // Queue label
            val queueCount = status.optInt("queue_count", 0)
            activity.binding.btnOpenQueue.text = "📋 QUEUE ($queueCount)"
        } else {
            activity.isConnected = false
            activity.binding.viewStatusDot.setBackgroundColor(android.graphics.Color.parseColor("#EF4444")) // Red
            activity.binding.tvStatusText.text = "WALANG KONEKSYON"
        }
    }
}
