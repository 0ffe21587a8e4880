/*
 * Drives MainActivity's main screen against a running KaraokeHost: heartbeat status, automatic
 * discovery, the six-digit keypad with song preview, play and reserve, and the control buttons.
 * Host state is set up directly through the host object before startApp, then read back after
 * clicks to confirm which command arrived. Requests go out on other threads, so checks that depend
 * on a reply use waitUntil or waitForToast. Plain assertions follow a click only where its effect
 * is expected without a reply.
 */
package com.selrovo.remote

import android.graphics.drawable.ColorDrawable
import android.widget.Button
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.KaraokeHost

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : RemoteTestSupport() {

    /**
     * Catalogue lines in the code,title,singer,ext form that startHost takes; 123, 205 and 314 are
     * the codes the tests dial.
     */
    private val songs = arrayOf("123,Bituin sa Dilim,Liza Marquez,mid", "205,Lakad Pauwi,Jun Santos,mp3", "314,Sayaw ng Alon,Unknown,mp4")

    /**
     * The LED shows six digits padded with zeros on the right, so dialing 123 reads "123000".
     */
    private fun MainActivity.led() = binding.tvLedDigits.text.toString()
    private fun MainActivity.preview() = binding.tvSongPreview.text.toString()

    /** Types the digits one by one after those already dialed, waiting for each to reach the host. */
    private fun dial(activity: MainActivity, host: KaraokeHost, digits: String) {
        // Index i holds the button for digit i, so digits[i] - '0' maps a character to its key.
        val keys = with(activity.binding) { listOf(btnKey0, btnKey1, btnKey2, btnKey3, btnKey4, btnKey5, btnKey6, btnKey7, btnKey8, btnKey9) }
        val before = host.digits
        for (i in digits.indices) {
            click(keys[digits[i] - '0'])
            // Each key waits until the host's digits equal the earlier digits plus this prefix;
            // with "12" already dialed and digits "3", it waits for "123".
            waitUntil("host digits $before${digits.take(i + 1)}") { host.digits == before + digits.take(i + 1) }
        }
    }

    @Test
    fun startShowsMainScreenAndNoConnectionWithoutHost() {
        val activity = startApp()
        assertEquals("000000", activity.led())
        assertEquals("Pindutin ang numero ng kanta", activity.preview())
        waitUntil("first heartbeat") { activity.binding.tvStatusText.text.toString() == "WALANG KONEKSYON" }
        assertEquals(0xFFEF4444.toInt(), (activity.binding.viewStatusDot.background as ColorDrawable).color)
    }

    @Test
    fun heartbeatShowsHostStatusAndLossOfConnection() {
        val host = startHost(*songs)
        // Sets up the host directly with one song playing, the key raised twice and three songs
        // reserved, so every field the heartbeat shows has a value.
        host.dial(123, "play")
        repeat(2) { host.control("key_plus") }
        for (code in listOf(205, 314, 123)) host.dial(code, "reserve")
        val activity = startApp()
        waitUntil("connected") { activity.binding.tvStatusText.text.toString() == "NAKAKONEKTA" }
        with(activity.binding) {
            assertEquals(0xFF10B981.toInt(), (viewStatusDot.background as ColorDrawable).color)
            assertEquals("000123 - Bituin sa Dilim (Liza Marquez)", tvNowPlaying.text.toString())
            // Two key_plus commands give key 2, shown with an explicit plus sign.
            assertEquals("KEY: +2", btnKeyNormal.text.toString())
            assertEquals("📋 QUEUE (3)", btnOpenQueue.text.toString())
        }
        stopHost()
        // Advances the looper clock past the heartbeat delay, so the next poll runs against the
        // stopped host and fails.
        nextHeartbeat(activity, "WALANG KONEKSYON")
        assertFalse(activity.isConnected)
        // Losing the connection leaves the last now-playing text in place rather than clearing it.
        assertEquals("000123 - Bituin sa Dilim (Liza Marquez)", activity.binding.tvNowPlaying.text.toString())
    }

    @Test
    fun statusFallbacksWithoutCurrentSong() {
        val activity = startApp()
        // Feeds status JSON straight to MainActivityStatusUpdate with no host. Without a current
        // song, the now-playing text falls back to a phrase per status; a missing queue counts as
        // 0 and a missing key reads as 0.
        MainActivityStatusUpdate(JSONObject("""{"status":"playing","key":-3}"""), activity).update()
        assertEquals("Tumutugtog ang kanta", activity.binding.tvNowPlaying.text.toString())
        assertEquals("KEY: -3", activity.binding.btnKeyNormal.text.toString())
        assertEquals("📋 QUEUE (0)", activity.binding.btnOpenQueue.text.toString())
        MainActivityStatusUpdate(JSONObject("""{"status":"idle"}"""), activity).update()
        assertEquals("Idle Standby", activity.binding.tvNowPlaying.text.toString())
        assertEquals("KEY: 0", activity.binding.btnKeyNormal.text.toString())
    }

    @Test
    fun autoDiscoveryAtStartFindsAndSavesHost() {
        startHost(*songs)
        val activity = startApp(savedHost = "127.0.0.9")
        waitForToast("Nahanap ang Karaoke Pro sa 127.0.0.1")
        assertEquals("127.0.0.1", prefs().getString("host_ip", null))
        assertEquals("127.0.0.1", activity.client.hostIp)
    }

    @Test
    fun keypadDialsWithPreviewAndSyncsDigits() {
        val host = startHost(*songs)
        val activity = startApp()
        dial(activity, host, "123")
        assertEquals("123000", activity.led())
        waitUntil("preview") { activity.preview() == "Bituin sa Dilim • Liza Marquez" }
        // Delete drops the last digit and refills with zero: "123000" becomes "120000", and the
        // host's digits follow as "12".
        click(activity.binding.btnKeyDel)
        assertEquals("120000", activity.led())
        waitUntil("host digits 12") { host.digits == "12" }
        click(activity.binding.btnKeyClear)
        assertEquals("000000", activity.led())
        assertEquals("Pindutin ang numero ng kanta", activity.preview())
        waitUntil("host digits cleared") { host.digits == "" }
        // Five digits with no matching catalogue code show the not-in-list text.
        dial(activity, host, "99999")
        waitUntil("not in list") { activity.preview() == "WALA SA LISTAHAN" }
    }

    @Test
    fun keypadRulesSixDigitCapAndSearchingBelowFiveDigits() {
        val host = startHost(*songs)
        val activity = startApp()
        dial(activity, host, "9876")
        // With four digits and no match, the preview stays on the searching text instead of the
        // not-in-list text seen with five.
        waitUntil("still searching") { activity.preview() == "Naghahanap..." }
        dial(activity, host, "54")
        // A seventh press is ignored, and the LED keeps the six digits 987654.
        click(activity.binding.btnKey3)
        assertEquals("987654", activity.led())
    }

    @Test
    fun playAndReserveDialedCode() {
        val host = startHost(*songs)
        val activity = startApp()
        dial(activity, host, "123")
        waitUntil("preview") { activity.preview() == "Bituin sa Dilim • Liza Marquez" }
        click(activity.binding.btnPlay)
        waitForToast("Pinapatugtog: Bituin sa Dilim - Liza Marquez")
        assertEquals(123, host.current.code())
        // Play clears the LED at once and the host's digits afterwards; reserve, below, clears the
        // dial only once its reply arrives, so that check waits.
        assertEquals("000000", activity.led())
        waitUntil("host digits cleared") { host.digits == "" }
        dial(activity, host, "205")
        click(activity.binding.btnReserve)
        waitUntil("queued") { host.queue.size == 1 }
        assertEquals(205, host.queue[0].code())
        waitUntil("dial cleared") { activity.led() == "000000" }
    }

    @Test
    fun playWithoutCodeAsksForOneAndHostDownKeepsCode() {
        val host = startHost(*songs)
        val activity = startApp()
        click(activity.binding.btnPlay)
        assertEquals("Mangyaring mag-type ng song code", toast())
        assertNull(host.current)
        dial(activity, host, "123")
        stopHost()
        click(activity.binding.btnPlay)
        waitForToast("Hindi maikonekta sa Karaoke Pro. Suriin ang koneksyon.")
        // The dialed code survives a failed play, so it can be sent again.
        assertEquals("123000", activity.led())
    }

    @Test
    fun controlButtonsDriveTheHost() {
        val host = startHost(*songs)
        host.dial(123, "play")
        host.dial(205, "reserve")
        val activity = startApp()
        // Clearing lastCommand first makes each wait prove that this press reached the host, even
        // when the same command was sent just before.
        fun press(button: Button, command: String) {
            host.lastCommand = null
            click(button)
            waitUntil("command $command") { host.lastCommand == command }
        }
        with(activity.binding) {
            press(btnNext, "next")
            // Next moves the reserved 205 into play, because 205 was the only song queued.
            assertEquals(205, host.current.code())
            press(btnPlayPause, "play_pause")
            assertEquals("paused", host.status)
            press(btnReplay, "replay")
            assertEquals("playing", host.status)
            press(btnKeyPlus, "key_plus")
            press(btnKeyPlus, "key_plus")
            press(btnKeyMinus, "key_minus")
            // Plus, plus, then minus leaves key 1.
            assertEquals(1, host.key)
            press(btnKeyNormal, "key_reset")
            assertEquals(0, host.key)
            press(btnBgv, "bgv")
            press(btnApplause, "applause")
            press(btnCheer, "cheer")
            press(btnStop, "stop")
            assertEquals("idle", host.status)
            assertNull(host.current)
        }
    }

    @Test
    fun controlFailureToastsOnlyOnceHeartbeatFailed() {
        startHost(*songs)
        val activity = startApp()
        waitUntil("connected") { activity.isConnected }
        stopHost()
        // While the app still counts itself connected, a failed control command shows no toast;
        // settle gives the failure time to come back before the check.
        click(activity.binding.btnBgv)
        settle()
        assertFalse(ShadowToast.showedToast("Walang koneksyon sa Karaoke Pro"))
        nextHeartbeat(activity, "WALANG KONEKSYON")
        // After a heartbeat has failed, the same failed command does toast.
        click(activity.binding.btnBgv)
        waitForToast("Walang koneksyon sa Karaoke Pro")
    }
}
