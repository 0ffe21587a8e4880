/*
 * Pages the songbook list as the user scrolls down: when no load is running and more songs remain,
 * nearing the end calls showSongbookLoadSongs with isSearch false. It holds the same Ref holders
 * as the search path, so both share one offset and one set of paging flags.
 */
package com.selrovo.remote

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrovo.remote.ui.RemoteSongAdapter
import kotlin.jvm.internal.Ref

class MainActivitySongbookScrollListener(
    private val isLoadingMore: Ref.BooleanRef,
    private val hasMore: Ref.BooleanRef,
    private val currentOffset: Ref.IntRef,
    private val adapter: RemoteSongAdapter,
    private val tvCount: TextView,
    private val currentTab: Ref.ObjectRef<String>,
    private val activity: MainActivity,
    private val currentQuery: Ref.ObjectRef<String>,
    private val pageSize: Int,
    private val totalDbSongs: Ref.IntRef,
    private val totalMtvSongs: Ref.IntRef,
    private val btnTabAll: Button,
    private val btnTabMtv: Button,
    private val tvTitle: TextView,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward scrolls and horizontal-only scrolls (dy zero or negative) never load more.
        if (dy <= 0) return
        // Only a LinearLayoutManager supplies the first-visible position this check needs, so any
        // other manager is ignored.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // While isLoadingMore is set, repeated scroll events cannot stack loads, and a false
        // hasMore ends paging.
        if (!isLoadingMore.element && hasMore.element) {
            // Load the next page once the user scrolls within 20 items of the end
            if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 20) {
                // For example, with 10 items visible from position 75 out of 100, 85 >= 80, so a
                // page loads.
                activity.showSongbookLoadSongs(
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
                    isSearch = false
                )
            }
        }
    }
}
