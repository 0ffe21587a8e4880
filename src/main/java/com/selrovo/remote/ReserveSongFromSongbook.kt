/*
 * Dials the song's code with the reserve action and toasts the title only on success; a failure
 * stays silent.
 */
package com.selrovo.remote

import android.widget.Toast

import com.selrovo.remote.data.RemoteSong

suspend fun reserveSongFromSongbook(activity: MainActivity, song: RemoteSong) {
    val ok = activity.client.dialCode(song.code, "reserve")
    if (ok) Toast.makeText(activity, "Nai-reserve: #${song.codeFormatted} ${song.title}", Toast.LENGTH_SHORT).show()
}
