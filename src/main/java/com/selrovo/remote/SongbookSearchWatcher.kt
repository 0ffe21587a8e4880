/*
 * Reruns the songbook search whenever the trimmed field text changes. Each change cancels the
 * pending job and launches a new one on the activity's lifecycle scope that waits, resets paging,
 * fetches the first page for the current tab and replaces the adapter list. The Ref holders are
 * shared with loadSongbookSongs, so the offset, hasMore and isLoadingMore set here steer later
 * page loads.
 */
package com.selrovo.remote

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.selrovo.remote.ui.RemoteSongAdapter

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SongbookSearchWatcher(
    private val btnClear: Button?,
    private val currentQuery: Ref.ObjectRef<String>,
    private val searchJob: Ref.ObjectRef<Job?>,
    private val activity: MainActivity,
    private val currentOffset: Ref.IntRef,
    private val hasMore: Ref.BooleanRef,
    private val isLoadingMore: Ref.BooleanRef,
    private val adapter: RemoteSongAdapter,
    private val tvCount: TextView,
    private val currentTab: Ref.ObjectRef<String>,
    private val pageSize: Int,
    private val totalDbSongs: Ref.IntRef,
    private val totalMtvSongs: Ref.IntRef,
    private val btnTabAll: Button,
    private val btnTabMtv: Button,
    private val tvTitle: TextView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Null text becomes empty, and because of the trim, adding trailing spaces counts as no
        // change and starts no search.
        val text = s?.toString()?.trim().orEmpty()

        btnClear?.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE

        // Iwas duplicate search kapag hindi nagbago ang text
        if (text == currentQuery.element) return

        // This is set before the delay, so the next keystroke compares against it, and an
        // in-flight loadSongbookSongs reply sees a different query and drops itself.
        currentQuery.element = text

        // Kanselahin muna ang dating search
        searchJob.element?.cancel()

        // Debounce konti para hindi agad magload dagok habang tina-type
        searchJob.element = activity.lifecycleScope.launch {
            // delay is cancellable, so a newer keystroke that cancels this job stops it here,
            // before any shared state is touched.
            delay(250)

            currentOffset.element = 0
            hasMore.element = true
            isLoadingMore.element = true

            // The tab is captured so that the check after the fetch can tell whether it changed
            // meanwhile.
            val tab = currentTab.element
            val result = activity.client.searchSongsWithTotal(
                query = currentQuery.element,
                limit = pageSize,
                offset = 0,
                type = tab
            )

            // A tab switch while this search is in flight starts its own load, which owns the list.
            if (currentTab.element != tab) return@launch

            // Zero totals are skipped, so a stray zero reply keeps the last known counts.
            if (result.totalAll > 0) {
                totalDbSongs.element = result.totalAll
            }

            if (result.totalMtv > 0) {
                totalMtvSongs.element = result.totalMtv
            }

            if (currentTab.element == "mtv" && result.totalMtv > 0) {
                totalMtvSongs.element = result.totalMtv
            }

            adapter.setSongs(result.songs)
            currentOffset.element = result.songs.size

            // A full page means more may follow: with pageSize 50, a reply of 50 songs keeps
            // hasMore true, and a reply of 49 ends paging.
            hasMore.element = result.songs.size >= pageSize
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
    }
}
