package com.selrovo.remote

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : RemoteTestSupport() {

    @Test
    fun startShowsMainScreenAndNoConnectionWithoutHost() {
        val activity = startApp()
        assertEquals("000000", activity.binding.tvLedDigits.text.toString())
        assertEquals("Pindutin ang numero ng kanta", activity.binding.tvSongPreview.text.toString())
        waitUntil("first heartbeat") { activity.binding.tvStatusText.text.toString() == "WALANG KONEKSYON" }
    }
}
