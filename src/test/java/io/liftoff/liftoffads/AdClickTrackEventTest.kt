/*
 * Checks that an AdClickTrackEvent built from a URL has type CLICK_TRACK and keeps that same URL;
 * constructing a URL opens no connection.
 */
package io.liftoff.liftoffads

import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test

class AdClickTrackEventTest {

    @Test
    fun anEventFromAUrlIsAClickTrackKeepingThatUrl() {
        val url = URL("https://example.com/click")
        val event = AdClickTrackEvent(url)
        assertEquals(AdEvent.AdEventType.CLICK_TRACK, event.type)
        assertEquals(url, event.url)
    }
}
