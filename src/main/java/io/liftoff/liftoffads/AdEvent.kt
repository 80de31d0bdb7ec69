/*
 * Open base event fixed to one type at construction; CLICK_TRACK is the only type.
 */
package io.liftoff.liftoffads

/**
 * An ad event of one [AdEventType].
 */
open class AdEvent(val type: AdEventType) {

    enum class AdEventType {
        CLICK_TRACK
    }
}
