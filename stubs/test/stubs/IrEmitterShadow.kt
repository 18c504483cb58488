/*
 * Stand-in for the phone's IR emitter (a device): a shadow of ConsumerIrManager that reports an
 * emitter and keeps each transmission. Registered in robolectric.properties.
 */
package stubs

import android.content.Context
import android.hardware.ConsumerIrManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ConsumerIrManager::class)
class IrEmitterShadow {

    @Implementation
    protected fun __constructor__(context: Context) {
    }

    /**
     * Always true, while ConsumerIrManager reports whether the device has an emitter.
     */
    @Implementation
    protected fun hasIrEmitter() = true

    @Implementation
    protected fun transmit(carrierFrequency: Int, pattern: IntArray) {
        sent.add(Transmission(carrierFrequency, pattern))
    }

    class Transmission(val frequency: Int, val pattern: IntArray)

    companion object {
        val sent = mutableListOf<Transmission>()
    }
}
