/*
 * Keeps at most one KaraokeHost per test, started with startHost and always stopped after each
 * test, plus helpers that bring the app up and wait for results. Replies come back from other
 * threads, so the helpers idle the main looper repeatedly rather than block. waitUntil polls for a
 * condition, settle waits a fixed time for checks that something did not happen, and nextHeartbeat
 * advances looper time.
 */
package com.selrovo.remote

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.KaraokeHost

/**
 * Runs the app against the stand-in host in stubs/: starts MainActivity the way the launcher does,
 * with discovery pointed at this machine, and waits for network replies by idling the main looper.
 */
abstract class RemoteTestSupport {
    private var host: KaraokeHost? = null

    /** Starts the stand-in host on its ports with the given catalogue lines (code,title,singer,ext). */
    fun startHost(vararg songs: String, versionCode: Long = 1): KaraokeHost {
        // The catalogue is passed through a temporary CSV file, one line per song.
        val file = Files.createTempFile("songs", ".csv")
        Files.write(file, songs.toList())
        // The version code, the name 9.9 and the download URL are what the update check reads; a
        // versionCode of 1, the default, is one that UpdateCheckTest expects to raise no prompt.
        return KaraokeHost(file, versionCode, "9.9", "http://127.0.0.1:8088/download/app.apk").start().also { host = it }
    }

    fun stopHost() {
        host?.stop()
        host = null
    }

    @After
    fun stopHostAfterTest() = stopHost()

    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("karaoke_remote_prefs", Context.MODE_PRIVATE)

    /** Starts the app with discovery pointed at this machine and, if given, a host saved earlier. */
    fun startApp(savedHost: String? = null): MainActivity {
        // commit writes synchronously, so the values are stored before the activity is built; a
        // null savedHost removes host_ip.
        prefs().edit().putString("discovery_address", "127.0.0.1").putString("host_ip", savedHost).commit()
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Idles the main looper until the condition holds, while IO work comes back from other threads. */
    fun waitUntil(what: String, timeoutMs: Long = 6000, condition: () -> Boolean) {
        // The timeout runs on wall-clock time, because replies depend on real threads; it is 6000
        // ms by default.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Short sleeps let background threads make progress between looper passes.
            Thread.sleep(20)
        }
        fail("Timed out waiting for: $what")
    }

    /** Gives replies from this machine time to come back, for checks that nothing happened. */
    fun settle() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the heartbeat's 2 s delay pass on the main looper's clock, then waits for the next status. */
    fun nextHeartbeat(activity: MainActivity, expected: String) {
        // idleFor moves the looper clock 2100 ms, just past the 2 s delay before the next
        // heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100))
        waitUntil("status $expected") { activity.binding.tvStatusText.text.toString() == expected }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitForToast(text: String) = waitUntil("toast '$text'") { ShadowToast.showedToast(text) }

    fun click(view: View) {
        view.performClick()
        // Idling right after the click runs any work the click posted, so immediate effects can be
        // asserted at once.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun dialogButton(id: Int): Button = ShadowDialog.getLatestDialog().findViewById(id)
}
