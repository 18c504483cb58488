/*
 * Builds an IntArray of alternating durations from a hex code: a fixed 8992/4496 header, then a
 * 562 entry plus 562 or 1686 for each binary digit, then a closing 562 and a final gap sized
 * against getRepeatPattern's total.
 */
package ru.mineza.solo7c.helper

import android.util.Log

abstract class IrHelper {
    companion object {

        fun getIntArray(hexcode: String): IntArray {

            val zero = 562
            val one = 1686

            val bits = getBinPattern(hexcode)

            val list = mutableListOf<Int>()
            list.add(8992)
            list.add(4496)

            repeat(bits.length) {
                list.add(562)
                when (bits[it]) {
                    '0' -> list.add(zero)
                    else -> list.add(one)
                }

            }
            list.add(zero)
            // The gap pads the array's sum to 107904, the repeat pattern's total. For 32 zero bits
            // the sum so far is 50018, so 57886 is appended.
            list.add(getRepeatPattern().sum() - list.sum())
            return list.toIntArray()
        }

        private fun getBinPattern(hexcode: String): String {
            // Padding gives at least 32 digits. Values above FFFFFFFF give more, and input that is
            // not hex makes toLong throw.
            val binary = hexcode.toLong(16).toString(2).padStart(32, '0')
            Log.d("IrConvertHelper", "$hexcode toBinary result:$binary")
            return binary
        }

        fun getRepeatPattern() = intArrayOf(8992, 2248, 562, 96102)

    }

}
