/*
 * Asks the client to discover a host; only a non-null address is shown, in a toast posted on the
 * main thread.
 */
package com.selrovo.remote

import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun autoDiscoverAndPoll(activity: MainActivity) {
    val ip = activity.client.discoverHost(1500)
    if (ip != null) {
        withContext(Dispatchers.Main) { Toast.makeText(activity, "Nahanap ang Karaoke Pro sa $ip", Toast.LENGTH_SHORT).show() }
    }
}
