/*
 * Fetches the queue from the client, hands it to the adapter if one is set, and shows either an
 * empty message or the song count.
 */
package com.selrovo.remote

import android.widget.TextView
import com.selrovo.remote.ui.RemoteQueueAdapter
import kotlin.jvm.internal.Ref

internal suspend fun MainActivity.showQueueDialogLoadQueue(adapter: Ref.ObjectRef<RemoteQueueAdapter>, tvSummary: TextView) {
    val list = client.getQueue()
    adapter.element?.setQueue(list)
    tvSummary.text = if (list.isEmpty()) "Walang nakapila na kanta" else "Kabuuang nakapila: ${list.size} na kanta"
}
