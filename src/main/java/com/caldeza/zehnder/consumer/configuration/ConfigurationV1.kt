package com.caldeza.zehnder.consumer.configuration

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.caldeza.zehnder.consumer.model.ConfigurationGroup
import com.caldeza.zehnder.consumer.model.ConfigurationRecord
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName

/**
 * Version 1 of the configuration.
 *
 * Configuration records are pre-assigned to configuration groups which are located
 * in a map identified by their-self name.
 */
class ConfigurationV1() : Configuration {
    /**
     * The version number of this configuration
     */
    private var version: Int = 0

    override fun getVersion() = version

    /**
     * The name of this configuration
     */
    private var name: String? = null

    override fun getName(): String = name ?: ""

    override fun setName(name: String) {
        this.name = name
    }

    /**
     * The map of configuration groups, keyed by group name
     */
    @JsonProperty("configuration")
    var configurationGroupMap: Map<String, ConfigurationGroup>? = null
        private set

    /**
     * Creates a configuration with the given version, name and configuration groups
     */
    constructor(version: Int, name: String?, configurationGroupMap: Map<String, ConfigurationGroup>?) : this() {
        this.version = version
        this.name = name
        this.configurationGroupMap = configurationGroupMap
    }

    /**
     * Clone this object
     */
    override fun clone(): Configuration {
        // This is not implemented at the moment
        throw UnsupportedOperationException()
    }

    /**
     * Returns the configuration record keys.
     *
     * This is not implemented at the moment.
     */
    override fun getConfigurationRecordKeys(): List<ConfigurationRecordName> {
        return emptyList()
    }

    /**
     * Returns the configuration records.
     *
     * This loops through each of the configuration groups and adds any configuration records to the list.
     *
     * Each record will be of type [ConfigurationRecord]
     */
    override fun getConfigurationRecords(): MutableList<ConfigurationRecord?> {
        // Records are gathered in group order, then record order within each group; null records
        // are skipped, so the list never holds a null despite its element type.
        val result = arrayListOf<ConfigurationRecord?>()

        // Throws if the group map was never set; an empty map yields an empty list.
        for (configurationGroup in configurationGroupMap!!.values) {
            // Every group must carry a record map, or this throws before any later group is read.
            val recordMap = configurationGroup.recordMap!!

            for (record in recordMap.values) {
                if (record != null) {
                    result.add(record)
                }
            }
        }

        return result
    }

    /**
     * Return a configuration record using its name as a key [ConfigurationRecordName]
     *
     * @param configurationRecordKey the name of the record we are looking for
     *
     * @return the configuration record if found, else null
     */
    override fun getConfigurationRecord(configurationRecordKey: ConfigurationRecordName?): ConfigurationRecord? {
        // The first group holding the key wins, so a name duplicated across groups always resolves
        // to the earlier group.
        for (configurationGroup in configurationGroupMap!!.values) {
            // A key mapped to null returns null here too, the same result as a name that was never
            // found.
            if (configurationGroup.recordMap!!.containsKey(configurationRecordKey))
                return configurationGroup.recordMap!![configurationRecordKey]
        }

        return null
    }

    /**
     * Set the whole configuration record
     *
     * @param configurationRecord the whole configuration record that we want to set
     */
    override fun setConfigurationRecord(configurationRecord: ConfigurationRecord) {
        // Only an existing name is replaced; a record whose name is in no group is silently
        // dropped rather than added.
        for (configurationGroup in configurationGroupMap!!.values) {
            if (configurationGroup.recordMap!!.containsKey(configurationRecord.name)) {
                configurationGroup.recordMap!![configurationRecord.name!!] = configurationRecord
                // Stops after the first match, so a name shared by several groups updates only the
                // first of them.
                break
            }
        }
    }

    /**
     * Set the value of a given configuration record
     *
     * @param configurationRecord a partial configuration record that contains at least the record name and the new value
     */
    override fun setConfigurationRecordValue(configurationRecord: ConfigurationRecord?) {
        // Only the value is copied; the stored record keeps its other fields, and an unknown name
        // changes nothing.
        for (configurationGroup in configurationGroupMap!!.values) {
            // If we have found it
            if (configurationGroup.recordMap!!.containsKey(configurationRecord?.name)) {
                // Set the value
                configurationGroup.recordMap!![configurationRecord?.name]!!.value = configurationRecord?.value
                // Stops after the first group holding the name, so later duplicates keep their old
                // value.
                break
            }
        }
    }

    /**
     * Helper to calculate the total size that all configuration records take up in bytes.
     *
     * @return the total size in bytes
     */
    @JsonIgnore
    override fun getSizeInBytes(): Int {
        // This is not implemented at the moment
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConfigurationV1

        // Equality is version, name and the group map's contents; two configurations whose maps
        // are both unset are equal.
        if (version != other.version) return false
        if (name != null) {
            if (name != other.name) return false
        } else if (other.name != null)
            return false
        if (configurationGroupMap != other.configurationGroupMap) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal configurations always hash alike.
        var result = version
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (configurationGroupMap?.hashCode() ?: 0)
        return result
    }
}
