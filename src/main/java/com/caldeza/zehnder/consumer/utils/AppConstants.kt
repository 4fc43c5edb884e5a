/*
 * Defines shared string values in one object so every caller uses the same spelling. Each is a
 * const val, so Kotlin copies the value into each call site at compile time, and changing one
 * needs callers rebuilt.
 */
package com.caldeza.zehnder.consumer.utils

object AppConstants {

    const val AIRFLOW_SENSOR = "airflow_sensor"
    const val BOOST_DELAY = "boost_delay"
    const val BOOST_RATE = "boost_rate"
    const val BOOST_RESTRICTION_A = "boost_restriction_a"
    const val BOOST_RESTRICTION_B = "boost_restriction_b"
    /**
     * The name says timer but the value ends in time; only the value string matters at runtime.
     */
    const val FIXED_OVERRUN_TIMER = "fixed_overrun_time"
    const val HUMID_SMART_FUNCTION = "humid_smart_function"
    /**
     * Unlike the other values it begins with a space, so appending it to a number gives text like
     * "12 l/s".
     */
    const val LITRES_PER_SECOND = " l/s"
    const val LOCK_STATUS_RECORD = "lock_status_record"
    const val OCCUPANCY_TIME_01 = "occupancy_time_01"
    const val OCCUPANCY_TIME_02 = "occupancy_time_02"
    const val OCCUPANCY_TIME_03 = "occupancy_time_03"
    const val OVERRUN_TIME_01 = "overrun_time_01"
    const val OVERRUN_TIME_02 = "overrun_time_02"
    const val OVERRUN_TIME_03 = "overrun_time_03"
    const val OVERRUN_TIME_04 = "overrun_time_04"
    const val OVERRUN_TIME_DISABLED = "overrun_time_disabled"
    const val PIN = "pin"
    const val SWITCH_LIVE = "switch_live"
    const val TIMER_SMART_FUNCTION = "timer_smart_function"
    const val TRICKLE_RATE = "trickle_rate"
    const val MODE = "mode"
    const val STATUS_CODE = "status_code"
    const val MESSAGE = "message"
    const val IS_FROM_HOME = "is_from_home"
    const val IS_EDIT = "is_edit"
    /**
     * Starts with an underscore and uses capitals, unlike the other lowercase values.
     */
    const val API_TAG = "_API_TAG"
    const val STATUS = "status"
    const val OLD_PIN = "old_pin"
    const val OLD_LOCK_STATUS_RECORD = "old_lock_status_record"

}
