/*
 * Waits briefly after a search edit, then reloads the songbook through showSongbookLoadSongs. It
 * passes along the shared Ref holders so the loader can update offset, paging flags, counts and
 * tab buttons in place.
 */
package com.selrovo.remote

import android.widget.Button
import android.widget.TextView
import com.selrovo.remote.ui.RemoteSongAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

private suspend fun MainActivity.songbookAfterTextChanged(
    currentOffset: Ref.IntRef,
    hasMore: Ref.BooleanRef,
    isLoadingMore: Ref.BooleanRef,
    adapter: RemoteSongAdapter,
    tvCount: TextView,
    currentTab: Ref.ObjectRef<String>,
    currentQuery: Ref.ObjectRef<String>,
    pageSize: Int,
    totalDbSongs: Ref.IntRef,
    totalMtvSongs: Ref.IntRef,
    btnTabAll: Button,
    btnTabMtv: Button,
    tvTitle: TextView
) {
    // Debounce typing before reloading the song list
    delay(300)
    // isSearch = true separates this reload from the scroll listener's next-page load, which
    // passes false.
    showSongbookLoadSongs(
        currentOffset = currentOffset,
        hasMore = hasMore,
        isLoadingMore = isLoadingMore,
        adapter = adapter,
        tvCount = tvCount,
        currentTab = currentTab,
        currentQuery = currentQuery,
        pageSize = pageSize,
        totalDbSongs = totalDbSongs,
        totalMtvSongs = totalMtvSongs,
        btnTabAll = btnTabAll,
        btnTabMtv = btnTabMtv,
        tvTitle = tvTitle,
        isSearch = true
    )
}
