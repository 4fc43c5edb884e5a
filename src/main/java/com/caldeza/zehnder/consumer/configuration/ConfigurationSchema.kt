/*
 * Maps each configuration version number to the asset file holding its JSON schema. forVersion
 * does the reverse lookup.
 */
package com.caldeza.zehnder.consumer.configuration

enum class ConfigurationSchema(
    val version: Int,
    val filename: String
) {
    CONFIGURATION_VERSION_1(
        1,
        "configurationSchemaV1.json"
    ),
    CONFIGURATION_VERSION_2(
        2,
        "configurationSchemaV2.json"
    ),
    CONFIGURATION_VERSION_3(
        3,
        "configurationSchemaV3.json"
    );

    companion object {
        /**
         * Scans the constants in declaration order and returns the first one whose version
         * matches.
         */
        fun forVersion(version: Int): ConfigurationSchema? {
            for (configVersion in values()) {
                if (version == configVersion.version) {
                    return configVersion
                }
            }
            // A version with no constant, such as 0 or 4, gives null.
            return null
        }
    }
}
