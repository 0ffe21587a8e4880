/*
 * Dials the song's code with the play action; only success toasts the title and dismisses the
 * dialog, so a failure leaves it open.
 */
package com.selrovo.remote

import android.app.Dialog
import android.widget.Toast

import com.selrovo.remote.data.RemoteSong

suspend fun playSongFromSongbook(activity: MainActivity, song: RemoteSong, dialog: Dialog) {
    val ok = activity.client.dialCode(song.code, "play")
    if (ok) { Toast.makeText(activity, "Pinapatugtog: #${song.codeFormatted} ${song.title}", Toast.LENGTH_SHORT).show(); dialog.dismiss() }
}
