package io.liftoff.liftoffads

import java.net.URL

/**
 * An [AdEvent] of type click-track that carries the URL to track the click at.
 */
class AdClickTrackEvent(internal val url: URL) : AdEvent(AdEvent.AdEventType.CLICK_TRACK)
