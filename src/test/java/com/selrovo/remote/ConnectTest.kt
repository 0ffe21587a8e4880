package com.selrovo.remote

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectTest : RemoteTestSupport() {

    /** Hands the scanner's result back to the activity, as the camera screen would. */
    private fun scanResult(activity: MainActivity, contents: String?) {
        // This fails unless the app launched the zxing scan intent, so every call also proves that
        // a scan was requested.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.action)
        val data = contents?.let { Intent().putExtra("SCAN_RESULT", it) }
        // A null contents models a cancelled scan: RESULT_CANCELED with no data Intent. Any text
        // gives RESULT_OK with the text under SCAN_RESULT.
        shadowOf(activity).receiveResult(request.intent, if (contents == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
    }

    @Test
    fun autoScanInConnectDialogSetsHostAndRestartsPolling() {
        val activity = startApp(savedHost = "127.0.0.9")
        // Waiting first for the failed heartbeat means the later "NAKAKONEKTA" can only come from
        // polling restarted against the new host.
        waitUntil("first heartbeat") { activity.binding.tvStatusText.text.toString() == "WALANG KONEKSYON" }
        startHost("123,Bituin sa Dilim,Liza Marquez,mid")
        click(activity.binding.btnConnectionStatus)
        val dialog = ShadowDialog.getLatestDialog()
        click(dialogButton(R.id.btnAutoScan))
        waitForToast("Matagumpay na nakakonekta!")
        assertFalse(dialog.isShowing)
        assertEquals("127.0.0.1", prefs().getString("host_ip", null))
        waitUntil("connected") { activity.binding.tvStatusText.text.toString() == "NAKAKONEKTA" }
    }

    @Test
    fun autoScanWithNoAnswerPointsToQrCode() {
        val activity = startApp()
        click(activity.binding.btnConnectionStatus)
        val dialog = ShadowDialog.getLatestDialog()
        val button = dialogButton(R.id.btnAutoScan)
        click(button)
        waitForToast("Walang nahanap sa Wi-Fi. Pindutin ang I-SCAN ANG QR CODE.")
        // With no host running, the dialog stays open and the auto-scan button's own text changes
        // to point at the QR option.
        assertEquals("WALANG NAHANAP. I-SCAN ANG QR CODE.", button.text.toString())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun qrScanSetsHostAndRestartsPolling() {
        val activity = startApp(savedHost = "127.0.0.9")
        waitUntil("first heartbeat") { activity.binding.tvStatusText.text.toString() == "WALANG KONEKSYON" }
        startHost("123,Bituin sa Dilim,Liza Marquez,mid")
        click(activity.binding.btnScanQrHeader)
        // Only the host part of the scanned URL is kept; the scheme, port and path are dropped.
        scanResult(activity, "http://127.0.0.1:5000/remote")
        assertEquals("Nai-konekta sa 127.0.0.1!", toast())
        assertEquals("127.0.0.1", prefs().getString("host_ip", null))
        waitUntil("connected") { activity.binding.tvStatusText.text.toString() == "NAKAKONEKTA" }
    }

    @Test
    fun qrResultsWithoutHostOrCancelledChangeNothing() {
        val activity = startApp(savedHost = "127.0.0.9")
        click(activity.binding.btnScanQrHeader)
        // A URL with an empty host is refused with a toast, and a cancelled scan shows no toast at
        // all. Neither one touches the client's hostIp or the saved preference.
        scanResult(activity, "http://:5000")
        assertEquals("Hindi wastong Karaoke QR code", toast())
        ShadowToast.reset()
        click(activity.binding.btnScanQrHeader)
        scanResult(activity, null)
        assertEquals(null, toast())
        assertEquals("127.0.0.9", activity.client.hostIp)
        assertEquals("127.0.0.9", prefs().getString("host_ip", null))
    }

    @Test
    fun qrTextsGiveTheirHost() {
        val activity = startApp()
        // The connect dialog's own QR button launches the same scanner.
        click(activity.binding.btnConnectionStatus)
        val dialog = ShadowDialog.getLatestDialog()
        click(dialogButton(R.id.btnScanQr))
        assertFalse(dialog.isShowing)
        // An upper-case scheme, a path and a query string still yield the bare host.
        scanResult(activity, "HTTPS://127.0.0.2/remote?x=1")
        assertEquals("127.0.0.2", activity.client.hostIp)
        // Covers text without a scheme: padded with spaces, with only a port, and a path holding a
        // colon. Each pair is the scanned text and the expected host, and the text doubles as the
        // assertion message.
        for ((text, ip) in listOf(" 127.0.0.3 " to "127.0.0.3", "127.0.0.4:5000" to "127.0.0.4", "http://127.0.0.5/a:b" to "127.0.0.5")) {
            click(activity.binding.btnScanQrHeader)
            scanResult(activity, text)
            assertEquals(text, ip, activity.client.hostIp)
        }
    }
}
