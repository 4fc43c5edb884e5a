/*
 * Common interface for versioned configurations, which Jackson reads polymorphically. The JSON
 * "version" property picks ConfigurationV1, V2 or V3, and the property stays visible so the chosen
 * class can read it too. The record accessors are marked @JsonIgnore, so Jackson does not treat
 * them as properties.
 */
package com.caldeza.zehnder.consumer.configuration

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.caldeza.zehnder.consumer.model.ConfigurationRecord
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName

/**
 * A version value other than "1", "2" or "3" has no subtype here, so reading it fails.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, visible = true, property = "version")
@JsonSubTypes(
    JsonSubTypes.Type(value = ConfigurationV1::class, name = "1"),
    JsonSubTypes.Type(value = ConfigurationV2::class, name = "2"),
    JsonSubTypes.Type(value = ConfigurationV3::class, name = "3")
)
interface Configuration {
    fun getVersion(): Int
    fun getName(): String
    fun setName(name: String)

    @JsonIgnore
    fun getConfigurationRecord(
        name: ConfigurationRecordName?
    ): ConfigurationRecord?

    @JsonIgnore
    fun setConfigurationRecord(configurationRecord: ConfigurationRecord)

    @JsonIgnore
    fun setConfigurationRecordValue(configurationRecord: ConfigurationRecord?)

    @JsonIgnore
    fun getConfigurationRecordKeys(): List<ConfigurationRecordName>

    @JsonIgnore
    fun getConfigurationRecords(): List<ConfigurationRecord?>?

    fun getSizeInBytes(): Int
    fun clone(): Configuration
}
