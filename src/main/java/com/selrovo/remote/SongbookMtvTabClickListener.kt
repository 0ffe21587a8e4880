/*
 * Adapts MainActivity.onSongbookMtvTabClick to a View.OnClickListener for the songbook's MTV tab
 * button, holding the same views, adapter and paging holders so the click needs no lookups.
 * pageSize is a plain Int fixed when the listener is built, while the current tab, offset, loading
 * and more-pages flags, query and both totals are Ref holders that the callee may rewrite between
 * clicks.
 */
package com.selrovo.remote

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.selrovo.remote.ui.RemoteSongAdapter
import kotlin.jvm.internal.Ref

/**
 * Same captured state as SongbookAllTabClickListener, but forwards to
 * onSongbookMtvTabClick. Because the Ref holders are shared, offset, flags, query
 * and totals written by the callee are seen by every listener holding the same Ref.
 */
class SongbookMtvTabClickListener(
    val currentTab: Ref.ObjectRef<String>,
    val searchText: EditText,
    val btnTabAll: Button,
    val btnTabMtv: Button,
    val currentOffset: Ref.IntRef,
    val isLoadingMore: Ref.BooleanRef,
    val hasMore: Ref.BooleanRef,
    val adapter: RemoteSongAdapter,
    val tvCount: TextView,
    val activity: MainActivity,
    val currentQuery: Ref.ObjectRef<String>,
    val pageSize: Int,
    val totalDbSongs: Ref.IntRef,
    val totalMtvSongs: Ref.IntRef,
    val tvTitle: TextView
) : View.OnClickListener {
    /**
     * Hands the clicked view over as the final argument, after the captured state, in the same
     * order the all-songs listener uses, so both tabs share one parameter list.
     */
    override fun onClick(v: View) {
        MainActivity.onSongbookMtvTabClick(
            currentTab,
            searchText,
            btnTabAll,
            btnTabMtv,
            currentOffset,
            isLoadingMore,
            hasMore,
            adapter,
            tvCount,
            activity,
            currentQuery,
            pageSize,
            totalDbSongs,
            totalMtvSongs,
            tvTitle,
            v
        )
    }
}
