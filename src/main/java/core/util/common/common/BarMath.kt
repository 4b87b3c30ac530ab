/*
 * Gives value as a fraction of max; max 0 gives an infinite result, or NaN when value is also 0.
 */
package core.util.common.common

object BarMath {
    fun ratio(value: Int, max: Int): Double = value.toDouble() / max
}
