/*
 * Checks the songbook dialog: paging through the catalogue 100 rows at a time as the list is
 * scrolled, the all-songs and MTV tabs with their counts, delayed search, play and reserve from a
 * row, and the MTV badge. Tests open the dialog with openSongbook, which waits for the first page.
 * They then drive it with type, scrollToEnd and row, each of which idles the main looper so lists
 * and timers catch up. One test covers replies that arrive after the tab or query has changed.
 */
package com.selrovo.remote

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.KaraokeHost

@RunWith(RobolectricTestRunner::class)
class SongbookTest : RemoteTestSupport() {

    /** 250 songs, codes 1..250; every tenth one is an MTV video (mp4, or mkv from 150 on). */
    private fun startCatalogue(): KaraokeHost = startHost(*Array(250) { i ->
        val code = i + 1
        "$code,Song $code,Singer ${code % 7},${if (code % 10 != 0) "mid" else if (code < 150) "mp4" else "mkv"}"
    })

    private lateinit var dialog: Dialog
    private fun list() = dialog.findViewById<RecyclerView>(R.id.rvSongbook)
    private fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
    private fun search() = dialog.findViewById<EditText>(R.id.etSearchQuery)

    private fun openSongbook(): MainActivity {
        val activity = startApp()
        click(activity.binding.btnOpenSongbook)
        dialog = ShadowDialog.getLatestDialog()
        waitUntil("first page") { list().adapter!!.itemCount == 100 }
        return activity
    }

    private fun type(query: String) {
        search().setText(query)
        // Advancing the looper clock 300 ms lets the delayed search go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun scrollToEnd() {
        // Scrolling far past the end reaches the last row, which is what asks for the next page.
        list().scrollBy(0, 1_000_000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(position: Int): View {
        list().scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        // Scrolling to the position first makes RecyclerView bind that row, so the lookup works
        // for rows past the first screen.
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun songbookPagesTabsSearchPlayAndReserve() {
        val host = startCatalogue()
        openSongbook()
        assertEquals("📖 DIGITAL SONGBOOK (250 SONGS)", text(R.id.tvSongbookTitle))
        assertEquals("🎤 LAHAT (250)", text(R.id.btnTabAllSongs))
        assertEquals("🎬 MTV VIDEOS (25)", text(R.id.btnTabMtv))
        assertEquals("Ipinapakita: 100 sa kabuuang 250 na kanta (I-scroll pababa para sa higit pa)", text(R.id.tvSongbookCount))

        scrollToEnd()
        waitUntil("second page") { list().adapter!!.itemCount == 200 }

        click(dialog.findViewById(R.id.btnTabMtv))
        // The MTV tab loads its 25 videos in one page, and its count carries no scroll hint.
        waitUntil("MTV list") { text(R.id.tvSongbookCount) == "Ipinapakita: 25 sa kabuuang 25 na MTV video" }
        assertEquals("🎬 MTV VIDEOS (25 SONGS)", text(R.id.tvSongbookTitle))
        assertEquals(25, list().adapter!!.itemCount)

        type("Song 12")
        waitUntil("search") { text(R.id.tvSongbookCount).startsWith("Nahanap:") }
        // Within MTV, "Song 12" matches Song 12 and Song 120 to 129, but only 120 is a multiple of
        // ten, so one video is found.
        assertEquals("Nahanap: 1 MTV video para sa \"Song 12\" (sa kabuuang 25 MTV video)", text(R.id.tvSongbookCount))
        click(dialog.findViewById(R.id.btnTabAllSongs))
        // Switching tab clears the search field and reloads the unfiltered first page.
        assertEquals("", search().text.toString())
        waitUntil("all songs again") { list().adapter!!.itemCount == 100 && text(R.id.tvSongbookTitle) == "📖 DIGITAL SONGBOOK (250 SONGS)" }

        type("Song 12")
        // In all songs, "Song 12" matches Song 12 and Song 120 to Song 129, 11 in all.
        waitUntil("search") { list().adapter!!.itemCount == 11 }
        assertEquals("Nahanap: 11 kanta para sa \"Song 12\" (sa kabuuang 250 kanta)", text(R.id.tvSongbookCount))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btnClearSearch).visibility)
        click(dialog.findViewById(R.id.btnClearSearch))
        // Clearing also reruns the search with an empty query, hence the timer advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("", search().text.toString())
        waitUntil("full list") { list().adapter!!.itemCount == 100 }

        // Positions are zero-based, so row 4 is Song 5 and row 6 is Song 7. Reserving leaves the
        // dialog open, while playing closes it.
        row(4).findViewById<View>(R.id.btnItemReserve).performClick()
        waitForToast("Na-queue: Song 5")
        assertEquals(5, host.queue[0].code())
        row(6).findViewById<View>(R.id.btnItemPlay).performClick()
        waitForToast("Pinapatugtog: Song 7")
        assertEquals(7, host.current.code())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun pagingStopsAtTheEnd() {
        startCatalogue()
        openSongbook()
        scrollToEnd()
        waitUntil("second page") { list().adapter!!.itemCount == 200 }
        scrollToEnd()
        waitUntil("last page") { list().adapter!!.itemCount == 250 }
        // The count text keeps its scroll hint even with all 250 loaded. The last page was short,
        // so a further scroll must not fetch more: settle waits, and the count stays 250.
        assertEquals("Ipinapakita: 250 sa kabuuang 250 na kanta (I-scroll pababa para sa higit pa)", text(R.id.tvSongbookCount))
        scrollToEnd()
        settle()
        assertEquals(250, list().adapter!!.itemCount)
    }

    @Test
    fun searchWithNoMatchOrNoHostKeepsTotals() {
        startCatalogue()
        openSongbook()
        type("zzz")
        waitUntil("no match") { list().adapter!!.itemCount == 0 && text(R.id.tvSongbookCount).startsWith("Nahanap") }
        // An empty result still reports the catalogue total of 250.
        assertEquals("Nahanap: 0 kanta para sa \"zzz\" (sa kabuuang 250 kanta)", text(R.id.tvSongbookCount))
        stopHost()
        type("Song")
        // With the host down, the search reports 0 matches, and both tab labels keep their earlier
        // totals.
        waitUntil("failed search") { text(R.id.tvSongbookCount) == "Nahanap: 0 kanta para sa \"Song\" (sa kabuuang 250 kanta)" }
        assertEquals("🎤 LAHAT (250)", text(R.id.btnTabAllSongs))
        assertEquals("🎬 MTV VIDEOS (25)", text(R.id.btnTabMtv))
    }

    /** A page that comes back after the tab or query changed is dropped, so the new list pages on from its own offset. */
    @Test
    fun repliesForTheOldTabOrQueryAreDropped() {
        // 400 songs; the even codes are the 200 MTV videos, so both lists run past one page.
        startHost(*Array(400) { i -> "${i + 1},Song ${i + 1},Singer,${if (i % 2 == 1) "mp4" else "mid"}" })
        // Odd i gives the even codes 2, 4 and so on up to 400 as mp4; the all-songs list holds
        // codes 1 to 400 in order.
        openSongbook()
        list().scrollBy(0, 1_000_000) // requests the second page of all songs...
        click(dialog.findViewById(R.id.btnTabMtv)) // ...and switches tab before it comes back
        waitUntil("MTV page") { text(R.id.tvSongbookCount) == "Ipinapakita: 100 sa kabuuang 200 na MTV video" }
        settle()
        scrollToEnd()
        waitUntil("MTV second page") { list().adapter!!.itemCount == 200 }
        // Position 100 is the 101st video, code 2 × 101 = 202; a late all-songs page mixed in
        // would have moved it.
        assertEquals("000202", row(100).findViewById<TextView>(R.id.tvSongCode).text.toString())

        type("x")
        search().setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260)) // the cleared search goes out...
        click(dialog.findViewById(R.id.btnTabAllSongs)) // ...and the tab switches before it comes back
        waitUntil("all songs") { text(R.id.tvSongbookCount) == "Ipinapakita: 100 sa kabuuang 400 na kanta (I-scroll pababa para sa higit pa)" }
        settle()
        scrollToEnd()
        waitUntil("second page") { list().adapter!!.itemCount == 200 }
        // Codes 1 and 101 at positions 0 and 100 show the all-songs list paged from offset 0 in
        // steps of 100, with no leftover MTV rows.
        assertEquals("000001", row(0).findViewById<TextView>(R.id.tvSongCode).text.toString())
        assertEquals("000101", row(100).findViewById<TextView>(R.id.tvSongCode).text.toString())
    }

    @Test
    fun mtvBadgeShowsOnVideosOnlyAndCloseCloses() {
        startCatalogue()
        openSongbook()
        // Row 8 is code 9, a mid, with no badge; row 9 is code 10, an mp4, with the badge.
        assertEquals(View.GONE, row(8).findViewById<View>(R.id.tvMtvBadge).visibility)
        assertEquals(View.VISIBLE, row(9).findViewById<View>(R.id.tvMtvBadge).visibility)
        assertEquals("000010", row(9).findViewById<TextView>(R.id.tvSongCode).text.toString())
        click(dialog.findViewById(R.id.btnCloseSongbook))
        assertFalse(dialog.isShowing)
    }
}
