package com.selrovo.remote

import android.widget.Button
import android.widget.TextView

import com.selrovo.remote.ui.RemoteSongAdapter

import kotlin.jvm.internal.Ref

/**
 * Loads one page starting at currentOffset. Reset replaces the list; otherwise the page is
 * appended. A reply that comes back after the query, tab or offset changed is ignored.
 */
suspend fun loadSongbookSongs(
    activity: MainActivity,
    currentQuery: Ref.ObjectRef<String>,
    pageSize: Int,
    currentOffset: Ref.IntRef,
    currentTab: Ref.ObjectRef<String>,
    totalDbSongs: Ref.IntRef,
    totalMtvSongs: Ref.IntRef,
    reset: Boolean,
    adapter: RemoteSongAdapter,
    hasMore: Ref.BooleanRef,
    isLoadingMore: Ref.BooleanRef,
    btnTabAll: Button,
    btnTabMtv: Button,
    tvTitle: TextView,
    tvCount: TextView
) {
    val query = currentQuery.element
    val offset = currentOffset.element
    val tab = currentTab.element
    val result = activity.client.searchSongsWithTotal(
        query = query,
        limit = pageSize,
        offset = offset,
        type = tab
    )

    // A reply for a query, tab or offset that a reset has since replaced is dropped; the newer
    // request owns the list and isLoadingMore.
    if (currentQuery.element != query || currentTab.element != tab || currentOffset.element != offset) return

    // IMPORTANT: Huwag burahin ang total songs kung may paminsan-minsang balik na 0
    if (result.totalAll > 0) {
        totalDbSongs.element = result.totalAll
    }

    if (result.totalMtv > 0) {
        totalMtvSongs.element = result.totalMtv
    }

    // Para sa active category count stats
    if (currentTab.element == "mtv" && result.totalSongs > 0) {
        totalMtvSongs.element = result.totalSongs
    }

    val songs = result.songs

    if (reset) {
        adapter.setSongs(songs)
    } else {
        adapter.appendSongs(songs)
    }

    // The offset advances by the received count. For example, offset 50 plus 20 songs gives 70.
    currentOffset.element += songs.size

    // Kung kulang sa isang page ang natanggap, wala nang susunod!
    if (songs.size < pageSize) {
        hasMore.element = false
    }

    isLoadingMore.element = false

    MainActivity.updateSongbookCountHeader(
        adapter = adapter,
        btnTabAll = btnTabAll,
        totalDbSongs = totalDbSongs,
        btnTabMtv = btnTabMtv,
        totalMtvSongs = totalMtvSongs,
        currentTab = currentTab,
        tvTitle = tvTitle,
        tvCount = tvCount,
        currentQuery = currentQuery
    )
}
