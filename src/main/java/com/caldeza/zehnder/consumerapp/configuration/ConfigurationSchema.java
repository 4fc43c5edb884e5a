package com.caldeza.zehnder.consumerapp.configuration;

/**
 * A default schema and version number
 */
public enum ConfigurationSchema {

    /**
     * Versions must be unique, since forVersion returns the first match; filenames are asset paths
     * loaded by ConfigurationManager.
     */
    CONFIGURATION_VERSION_1(1, "configurationSchemaV1.json"),CONFIGURATION_VERSION_2(2, "configurationSchemaV2.json"), CONFIGURATION_VERSION_3(3, "configurationSchemaV3.json");

    private int version;
    private String filename;

    ConfigurationSchema(int configurationTypeVersion, String filename) {
        this.version = configurationTypeVersion;

        this.filename = filename;
    }

    public int getVersion() {
        return version;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Find a configuration schema for the given version
     *
     * @param versionNumber the version to find
     * @return the configuration schema that matches the given schema version number, or null if one cannot be found
     */
    public static ConfigurationSchema forVersion(int versionNumber) {
        // Linear scan over the three schemas; unknown versions give null, which callers must
        // handle.
        for (ConfigurationSchema configurationTypeFromName : values()) {
            if (versionNumber == configurationTypeFromName.getVersion()) {
                return configurationTypeFromName;
            }
        }
        return null;
    }
}
