/*
 * Checks the update prompt raised at startup against a host whose versionCode is set per test.
 * Code 2 shows an AlertDialog whose positive button opens the download URL, while code 1 or no
 * host shows nothing. Together these pin the installed version code at 1.
 */
package com.selrovo.remote

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest : RemoteTestSupport() {

    private fun waitForUpdateDialog(): AlertDialog {
        // The check finishes on another thread some time after startup, so the test polls until
        // the latest dialog is an AlertDialog.
        waitUntil("update dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun newerVersionOffersDownload() {
        startHost("123,Bituin sa Dilim,Liza Marquez,mid", versionCode = 2)
        val activity = startApp()
        val dialog = waitForUpdateDialog()
        // 9.9 is the version name that startHost always gives the host.
        assertEquals("Available na ang Karaoke Remote 9.9. I-download na ngayon?",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // The positive button starts an ACTION_VIEW intent with the download URL as its data.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://127.0.0.1:8088/download/app.apk", intent.dataString)
    }

    @Test
    fun laterJustClosesAndSameOrUnreachableShowsNothing() {
        startHost("123,Bituin sa Dilim,Liza Marquez,mid", versionCode = 2)
        val activity = startApp()
        val dialog = waitForUpdateDialog()
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE))
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
        stopHost()

        // Runs once with a host offering the same version code 1 and once with no host.
        // ShadowDialog.reset drops the earlier dialog, so a null latest dialog means none was
        // shown.
        for (running in listOf(true, false)) {
            ShadowDialog.reset()
            if (running) startHost("123,Bituin sa Dilim,Liza Marquez,mid", versionCode = 1)
            val again = startApp()
            waitUntil("heartbeat") { again.binding.tvStatusText.text.toString() == if (running) "NAKAKONEKTA" else "WALANG KONEKSYON" }
            // settle waits past the heartbeat so that a late update reply would have had time to
            // show its dialog.
            settle()
            assertNull(ShadowDialog.getLatestDialog())
            stopHost()
        }
    }
}
