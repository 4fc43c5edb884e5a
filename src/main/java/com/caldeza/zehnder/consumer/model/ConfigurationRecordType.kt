package com.caldeza.zehnder.consumer.model

/**
 * name1 is the lowercase type text used in configuration JSON.
 */
enum class ConfigurationRecordType(val name1: String) {
    STRING("string"),
    UINT("uint"),
    FLOAT("float"),
    BOOLEAN("boolean"),
    BCD("bcd");

    companion object {
        /**
         * Matches name1 ignoring case; null or unknown text gives null, which leaves the record
         * untyped.
         */
        fun fromString(name: String?): ConfigurationRecordType? {
            if (name != null) {
                for (f in values()) {
                    if (name.equals(f.name1, ignoreCase = true)) return f
                }
            }
            return null
        }
    }
}
