/*
 * Holds the IR manager that App passes at start. Until then, or without a manager, transmit does
 * nothing and hasEmitter is false. Patterns are sent at 38 kHz.
 */
package ru.mineza.solo7c.service

import android.hardware.ConsumerIrManager

object IrService {
    private const val FREQUENCY = 38_000

    /** Null on a phone without an IR emitter. */
    private var irManager: ConsumerIrManager? = null

    fun init(manager: ConsumerIrManager?) {
        irManager = manager
    }

    fun hasEmitter(): Boolean = irManager?.hasIrEmitter() == true

    fun transmit(pattern: IntArray) {
        irManager?.transmit(FREQUENCY, pattern)
    }
}
