package com.caldeza.zehnder.consumer.model

/**
 * jsonName is the lowercase type text used in configuration JSON.
 */
enum class ConfigurationRecordType(val jsonName: String) {
    STRING("string"),
    UINT("uint"),
    FLOAT("float"),
    BOOLEAN("boolean"),
    BCD("bcd");

    companion object {
        /**
         * Matches jsonName ignoring case; null or unknown text gives null, which leaves the record
         * untyped.
         */
        fun fromString(name: String?): ConfigurationRecordType? {
            if (name != null) {
                for (f in values()) {
                    if (name.equals(f.jsonName, ignoreCase = true)) return f
                }
            }
            return null
        }
    }
}
