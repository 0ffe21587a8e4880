/*
 * Removes the queue entry at a position, then refetches the whole queue so the adapter and summary
 * match the client.
 */
package com.selrovo.remote

import android.widget.TextView
import com.selrovo.remote.ui.RemoteQueueAdapter
import kotlin.jvm.internal.Ref

private suspend fun MainActivity.removeFromQueueAndReload(pos: Int, adapter: Ref.ObjectRef<RemoteQueueAdapter>, tvSummary: TextView) {
    client.removeFromQueue(pos)
    showQueueDialogLoadQueue(adapter, tvSummary)
}
