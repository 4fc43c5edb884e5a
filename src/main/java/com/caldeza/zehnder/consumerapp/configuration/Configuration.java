/*
 * Declares a versioned configuration that Jackson reads polymorphically. The JSON property
 * "version" selects the implementing class, and since it is visible the value is also handed to
 * that class.
 */
package com.caldeza.zehnder.consumerapp.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;

import java.util.List;

/**
 * A generic configuration
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "version",
        visible = true)
@JsonSubTypes({
        // Type ids "1", "2" and "3" map to ConfigurationV1, V2 and V3. Any other version string
        // has no subtype listed here.
        @JsonSubTypes.Type(value = ConfigurationV1.class, name = "1"),
        @JsonSubTypes.Type(value = ConfigurationV2.class, name = "2"),
        @JsonSubTypes.Type(value = ConfigurationV3.class, name = "3"),
})
public interface Configuration {

    public int getVersion();

    public String getName();

    public void setName(String name);

    // Jackson skips these record accessors as JSON properties, so records are not read or written
    // through them.
    @JsonIgnore
    public List<ConfigurationRecordName> getConfigurationRecordKeys();

    @JsonIgnore
    public List<ConfigurationRecord> getConfigurationRecords();

    @JsonIgnore
    public ConfigurationRecord getConfigurationRecord(ConfigurationRecordName name);

    @JsonIgnore
    public void setConfigurationRecord(ConfigurationRecord configurationRecord);

    @JsonIgnore
    public void setConfigurationRecordValue(ConfigurationRecord configurationRecord);

    /**
     * Gets the size in bytes of this configuration.
     * @return the size in bytes of this configuration object.
     */
    public int getSizeInBytes();

    Configuration clone();
}
