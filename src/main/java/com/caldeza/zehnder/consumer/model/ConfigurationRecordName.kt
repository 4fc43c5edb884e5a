/*
 * Lists every configuration record the app knows, each tied to its text key in configuration JSON.
 * fromString turns that text back into a constant. ConfigurationRecord uses the constants as
 * record names and ConfigurationGroup as map keys. Only jsonName is matched, so changing a
 * jsonName changes what fromString accepts, while the Kotlin constant names have no effect on
 * matching.
 */
package com.caldeza.zehnder.consumer.model

/**
 * jsonName is the lowercase key used to find records in configuration JSON.
 */
enum class ConfigurationRecordName(val jsonName: String) {
    /**
     * Identity, version and date records; MANUFACTURE_DAY and MANUFACTURE_DATE are separate keys,
     * as are CURRENT_DAY and CURRENT_DATE.
     */
    CONFIGURATION_NAME("configurationname"),
    PRODUCT_ID("productid"),
    PRODUCT_SERIAL_NO("productserialno"),
    SOFTWARE_VERSION("softwareversion"),
    CONFIGURATION_VERSION("configurationversion"),
    MANUFACTURE_DAY("manufactureday"),
    MANUFACTURE_DATE("manufacturedate"),
    MANUFACTURE_MONTH("manufacturemonth"),
    MANUFACTURE_YEAR("manufactureyear"),
    CURRENT_MINUTE("currentminute"),
    CURRENT_HOUR("currenthour"),
    CURRENT_DAY("currentday"),
    CURRENT_DATE("currentdate"),
    CURRENT_MONTH("currentmonth"),
    CURRENT_YEAR("currentyear"),

    // Cap Touch
    CAP_TOUCH_01("captouch01"),
    /**
     * Numbered keys here and in the LED group are zero-padded: 'captouch02' matches, and
     * 'captouch2' gives null from fromString.
     */
    CAP_TOUCH_02("captouch02"),
    CAP_TOUCH_03("captouch03"),
    CAP_TOUCH_04("captouch04"),
    CAP_TOUCH_05("captouch05"),
    CAP_TOUCH_06("captouch06"),
    CAP_TOUCH_07("captouch07"),
    CAP_TOUCH_08("captouch08"),

    // LED Lights
    LED_LIGHT_01("ledlight01"),
    LED_LIGHT_02("ledlight02"),
    LED_LIGHT_03("ledlight03"),
    LED_LIGHT_04("ledlight04"),
    LED_LIGHT_05("ledlight05"),
    LED_LIGHT_06("ledlight06"),
    LED_LIGHT_07("ledlight07"),
    LED_LIGHT_08("ledlight08"),

    // Sound
    BUTTON_SOUND_ALLERT("buttonsoundalert"),
    /**
     * The JSON keys end in 'alert' whatever the constant names say, since only jsonName is
     * matched.
     */
    TASK_SOUND_ALLERT("tasksoundalert"),

    // Humidity
    HUMIDITY_SMART_FUNCTION("humiditysmartfunction"),
    /**
     * These numbers are not padded: 'humidityrateofrise1percent' matches, and
     * 'humidityrateofrise01percent' does not.
     */
    HUMIDITY_RATEOF_RISE_1_PERCENT("humidityrateofrise1percent"),
    HUMIDITY_RATEOF_RISE_2_PERCENT("humidityrateofrise2percent"),
    HUMIDITY_RATEOF_RISE_3_PERCENT("humidityrateofrise3percent"),
    HUMIDITY_RATEOF_RISE_4_PERCENT("humidityrateofrise4percent"),
    HUMIDITY_RATEOF_RISE_5_PERCENT("humidityrateofrise5percent"),
    HUMIDITY_RATEOF_RISE_6_PERCENT("humidityrateofrise6percent"),
    HUMIDITY_RATEOF_RISE_7_PERCENT("humidityrateofrise7percent"),
    HUMIDITY_RATEOF_RISE_8_PERCENT("humidityrateofrise8percent"),
    HUMIDITY_RATEOF_RISE_9_PERCENT("humidityrateofrise9percent"),
    HUMIDITY_RATEOF_RISE_10_PERCENT("humidityrateofrise10percent"),
    HUMIDITY_END_POINT("humidityendpoint"),
    HUMIDITY_END_POINT_SENSITIVITY("humidityendpointsensitivity"),
    COMMISSIONING_METHOD("commissioningmethod"),
    HUMIDITY_FIXED_OVERRUN_TIME("humidityfixedoverruntime"),

    // Timer
    TIMER_SMART_FUNCTION("timersmartfunction"),
    FIXED_OVERRUN_TIMER("fixedoverruntimer"),
    /**
     * Occupancy keys run 01 to 06 and overrun keys 01 to 04, both zero-padded.
     */
    OCCUPANCY_TIME_01("occupancytime01"),
    OCCUPANCY_TIME_02("occupancytime02"),
    OCCUPANCY_TIME_03("occupancytime03"),
    OCCUPANCY_TIME_04("occupancytime04"),
    OCCUPANCY_TIME_05("occupancytime05"),
    OCCUPANCY_TIME_06("occupancytime06"),
    OVERRUN_TIME_01("overruntime01"),
    OVERRUN_TIME_02("overruntime02"),
    OVERRUN_TIME_03("overruntime03"),
    OVERRUN_TIME_04("overruntime04"),
    DELAY_ON_TIMER("delayontimer"),

    // Fan
    SWITCH_LIVE("switchlive"),
    DO_NOT_DISTURB_START_HOUR("donotdisturbstarthour"),
    DO_NOT_DISTURB_END_HOUR("donotdisturbendhour"),
    AIRFLOW_SENSOR("airflowsensor"),
    AIRFLOW_SENSOR_RATE_A("airflowsensorratea"),
    AIRFLOW_SENSOR_RATE_B("airflowsensorrateb"),
    AIRFLOW_RATE_A("airflowratea"),
    AIRFLOW_RATE_B("airflowrateb"),
    AIRFLOW_RATE_C("airflowratec"),
    AIRFLOW_RATE_D("airflowrated"),
    AIRFLOW_CHANGE_RESPONSE_TIME_A("airflowchangeresponsetimea"),
    AIRFLOW_ACCELERATION_TIME_A("airflowaccelerationtimea"),
    AIRFLOW_CHANGE_RESPONSE_TIME_B("airflowchangeresponsetimeb"),
    AIRFLOW_ACCELERATION_TIME_B("airflowaccelerationtimeb"),

    // Sensor
    CURRENT_AMBIENT_TEMPERATURE("currentambienttemperature"),
    /**
     * Current and average readings are separate keys for both temperature and humidity.
     */
    AVG_AMBIENT_TEMPERATURE("avgambienttemperature"),
    CURRENT_AMBIENT_HUMIDITY("currentambienthumidity"),
    AVG_AMBIENT_HUMIDITY("avgambienthumidity"),
    CURRENT_AIRFLOW("currentairflow"),
    CURRENT_RPM("currentrpm"),
    CURRENT_SPEED("currentspeed"),
    TOTAL_AIRFLOW_RATE_A_DAYS("totalairflowrateadays"),
    TOTAL_AIRFLOW_RATE_B_DAYS("totalairflowratebdays"),
    POWER_OFF_CYCLES("poweroffcycles"),
    BOOST_STATUS_FLAGS("booststatusflags"),

    // Commissioning
    LOCK_STATUS("lockstatus"),
    USER_AUTHENTICATION_SUCCESS("userauthenticationsuccess"),
    USER_AUTHENTICATION_FAILURE("userauthenticationfailure"),
    PIN("pin"),
    FORCE_COMMISSION("forcecommission"),
    LOCAL_COMMISSIONED("localcommissioned"),
    FAN_COMMISSIONED("fancommissioned"),

    // Airflow target
    AIRFLOW_TARGET_5LS("airflowtarget5l/s"),
    /**
     * These keys contain a slash, so the JSON text must carry 'l/s' exactly; fromString ignores
     * only case. Example: 'AirflowTarget6L/S' matches and 'airflowtarget6ls' does not.
     */
    AIRFLOW_TARGET_6LS("airflowtarget6l/s"),
    AIRFLOW_TARGET_7LS("airflowtarget7l/s"),
    AIRFLOW_TARGET_8LS("airflowtarget8l/s"),
    AIRFLOW_TARGET_9LS("airflowtarget9l/s"),
    AIRFLOW_TARGET_10LS("airflowtarget10l/s"),
    AIRFLOW_TARGET_11LS("airflowtarget11l/s"),
    AIRFLOW_TARGET_12LS("airflowtarget12l/s"),
    AIRFLOW_TARGET_13LS("airflowtarget13l/s"),
    AIRFLOW_TARGET_14LS("airflowtarget14l/s"),
    AIRFLOW_TARGET_15LS("airflowtarget15l/s"),
    AIRFLOW_TARGET_16LS("airflowtarget16l/s"),
    AIRFLOW_TARGET_17LS("airflowtarget17l/s"),
    AIRFLOW_TARGET_18LS("airflowtarget18l/s"),
    AIRFLOW_TARGET_19LS("airflowtarget19l/s"),
    /**
     * The semicolon ends the constant list. New constants go before it with a unique jsonName,
     * because fromString returns the first match in declaration order.
     */
    AIRFLOW_TARGET_20LS("airflowtarget20l/s");

    companion object {
        /**
         * Matches jsonName ignoring case and returns null for null or unknown text; a linear scan
         * over all values.
         */
        fun fromString(name: String?): ConfigurationRecordName? {
            if (name != null) {
                for (f in values()) {
                    // Example: 'ProductID' matches PRODUCT_ID, while 'product_id' gives null
                    // because underscores are compared like any other character.
                    if (name.equals(f.jsonName, ignoreCase = true)) return f
                }
            }
            return null
        }
    }
}
