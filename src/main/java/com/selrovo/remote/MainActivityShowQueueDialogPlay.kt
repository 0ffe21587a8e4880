/*
 * Dials the song's code to play it, then removes that queue position and closes the dialog.
 */
package com.selrovo.remote

import android.app.Dialog
import com.selrovo.remote.data.RemoteSong

internal suspend fun MainActivity.playAndRemoveFromQueue(song: RemoteSong, pos: Int, dialog: Dialog) {
    client.dialCode(song.code, "play")
    client.removeFromQueue(pos)
    dialog.dismiss()
}
