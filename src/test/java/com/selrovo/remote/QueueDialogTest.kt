/*
 * Checks the queue dialog opened from the main screen: its summary line, row contents, deleting
 * and playing a row, and the toasts shown when the host refuses or is gone. openQueue starts the
 * app, opens the dialog and waits until both the summary and the adapter's row count match. It
 * then idles once more so RecyclerView has bound the view holders that row() looks up.
 */
package com.selrovo.remote

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.KaraokeHost

@RunWith(RobolectricTestRunner::class)
class QueueDialogTest : RemoteTestSupport() {

    private lateinit var dialog: Dialog
    private fun list() = dialog.findViewById<RecyclerView>(R.id.rvQueue)
    private fun summary() = dialog.findViewById<TextView>(R.id.tvQueueSummary).text.toString()
    /**
     * Throws if RecyclerView has not bound a holder for that position; no scrolling is done first.
     */
    private fun row(position: Int): View = list().findViewHolderForAdapterPosition(position)!!.itemView
    private fun rowText(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    /**
     * Reserves 123, 205 and 314 in that order, so the queue position equals the list position.
     */
    private fun hostWithQueue(): KaraokeHost = startHost("123,Bituin sa Dilim,Liza Marquez,mid", "205,Lakad Pauwi,Jun Santos,mp3",
        "314,Sayaw ng Alon,Unknown,mp4").apply { for (code in listOf(123, 205, 314)) dial(code, "reserve") }

    private fun openQueue(rows: Int) {
        val activity = startApp()
        click(activity.binding.btnOpenQueue)
        dialog = ShadowDialog.getLatestDialog()
        waitUntil("queue loaded") { summary().isNotEmpty() && list().adapter!!.itemCount == rows }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun queueListsPlaysAndRemoves() {
        val host = hostWithQueue()
        openQueue(3)
        assertEquals("Kabuuang nakapila: 3 na kanta", summary())
        // The index is one-based and the code is padded to six digits, so row 2 shows #3 and
        // 000314.
        assertEquals("#3", rowText(2, R.id.tvQueueIndex))
        assertEquals("000314", rowText(2, R.id.tvQueueCode))
        assertEquals("Sayaw ng Alon", rowText(2, R.id.tvQueueTitle))
        // A singer of Unknown is shown as KARAOKE MASTER, while a named singer is shown as given.
        assertEquals("KARAOKE MASTER", rowText(2, R.id.tvQueueSinger))
        assertEquals("Liza Marquez", rowText(0, R.id.tvQueueSinger))

        // Deleting the middle row removes 205 on the host. The dialog then reloads, and the former
        // third row moves up to position 1.
        row(1).findViewById<View>(R.id.btnQueueDelete).performClick()
        waitForToast("Inalis sa listahan")
        waitUntil("reloaded") { summary() == "Kabuuang nakapila: 2 na kanta" && list().adapter!!.itemCount == 2 }
        assertEquals(listOf(123, 314), host.queue.map { it.code() })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sayaw ng Alon", rowText(1, R.id.tvQueueTitle))

        // Play-now on a row other than the first makes that song current, removes it from the
        // queue and closes the dialog.
        row(1).findViewById<View>(R.id.btnQueuePlayNow).performClick()
        waitUntil("played and removed") { host.current?.code() == 314 && host.queue.size == 1 }
        waitUntil("closed") { !dialog.isShowing }
    }

    @Test
    fun playNowOnFirstRowSendsNext() {
        val host = hostWithQueue()
        openQueue(3)
        // The first row is played by sending next, which also takes it off the queue.
        row(0).findViewById<View>(R.id.btnQueuePlayNow).performClick()
        waitForToast("Pinapatugtog ang queue item na ito")
        assertEquals("next", host.lastCommand)
        assertEquals(123, host.current.code())
        assertEquals(listOf(205, 314), host.queue.map { it.code() })
        assertFalse(dialog.isShowing)
    }

    @Test
    fun emptyQueueAndRefusalsToast() {
        val host = startHost("123,Bituin sa Dilim,Liza Marquez,mid")
        openQueue(0)
        assertEquals("Walang nakapila na kanta", summary())
        click(dialog.findViewById(R.id.btnCloseQueue))
        assertFalse(dialog.isShowing)

        host.dial(123, "reserve")
        // The same code can be reserved twice, and both entries appear as rows.
        host.dial(123, "reserve")
        openQueue(2)
        // Emptying the host's queue behind the open dialog leaves the delete pointing at an entry
        // the host no longer has, so the host refuses it.
        host.queue.clear()
        row(1).findViewById<View>(R.id.btnQueueDelete).performClick()
        waitForToast("Error sa pag-remove sa player")
        stopHost()
        // With the host stopped, play-now fails with its own error toast.
        row(0).findViewById<View>(R.id.btnQueuePlayNow).performClick()
        waitForToast("Error sa pag-play sa player")
    }
}
