package com.caldeza.zehnder.consumer.configuration

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.module.SimpleModule
import com.caldeza.zehnder.consumer.model.ConfigurationRecord
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.Utils
import java.io.IOException

/**
 * Keeps all saved configurations keyed by name and writes the whole set back to
 * configurations.json after every add or delete.
 */
class ConfigurationManager(private val context: Context) {
    private val configurations: MutableMap<String, Configuration> = HashMap()
    /**
     * Returns a fresh sorted copy, so callers may change it without touching the stored map.
     */
    val configurationNames: List<String>
        get() {
            val configurationNameList: MutableList<String> = ArrayList(
                configurations.keys
            )
            configurationNameList.sort()
            return configurationNameList
        }

    /**
     * Returns a new configuration built from the schema and filled with the saved values, never
     * the stored object itself, so edits to the result are not kept until it is added again.
     */
    fun getConfigurationByName(name: String?): Configuration? {
        val config: Configuration? = configurations[name]
        return if (config != null) mergeConfigurationSchemaWithData(config) else null
    }

    @Synchronized
    @Throws(ConfigurationNameClashException::class)
    fun addConfiguration(configuration: Configuration) {
        // Names must be unique; adding an existing name throws rather than replacing, so an update
        // means delete then add.
        if (configurations.containsKey(configuration.getName())) {
            throw ConfigurationNameClashException(
                "A configuration already exists with the name " + configuration.getName()
            )
        }

        configurations[configuration.getName()] = configuration
        saveConfigurations()
    }

    @Synchronized
    fun deleteConfiguration(configuration: Configuration) {
        if (configurations.containsKey(configuration.getName())) {
            configurations.remove(configuration.getName())
            saveConfigurations()
        }
    }

    @Synchronized
    fun deleteConfigurationByName(name: String?) {
        if (configurations.containsKey(name)) {
            configurations.remove(name)
            saveConfigurations()
        }
    }

    /**
     * Each call parses the schema asset again and returns a new blank configuration whose class
     * follows the asset's version field.
     */
    fun getConfigurationForSchema(
        schemaType: ConfigurationSchema
    ): Configuration {
        try {
            // Read value from JSON, using typedef from configuration schemas to set the configuration type
            return ObjectMapper().readValue(
                Utils.loadFileFromAssets(schemaType.filename, context),
                object : TypeReference<Configuration>() {})
        } catch (ioe: IOException) {
            // A missing or unreadable schema asset is treated as a build error rather than a
            // recoverable case.
            throw IllegalStateException(
                "Unable to load configuration from schema " + schemaType.filename, ioe
            )
        }
    }

    fun validateConfiguration(
        configuration: Configuration,
        validateEditableFieldsOnly: Boolean
    ): Boolean {
        for (configurationRecord in configuration.getConfigurationRecords()!!) {
            // With validateEditableFieldsOnly, null records are skipped too; without it, a null
            // record makes the !! throw.
            if (validateEditableFieldsOnly && (configurationRecord == null || !configurationRecord.isEditable())) {
                // If we only need to check the editable fields, and this one is not editable, skip validation check
                continue
            }

            if (!configurationRecord?.isValid()!!) {
                return false
            }
        }

        return true
    }

    private fun getConfigurations(): List<Configuration?> {
        return ArrayList(configurations.values)
    }

    private fun mergeConfigurationSchemaWithData(dataConfig: Configuration?): Configuration? {
        var mergedConfiguration: Configuration? = null
        if (dataConfig != null) {
            // A saved version with no matching schema makes the whole configuration come back as
            // null.
            val schema: ConfigurationSchema? = ConfigurationSchema.forVersion(
                dataConfig.getVersion()
            )
            if (schema != null) {
                // Create empty config from schema JSON
                val configuration: Configuration = getConfigurationForSchema(schema)
                configuration.setName(dataConfig.getName())

                // Loop through all config records in saved config and set to empty schema one
                for (configurationRecord in dataConfig.getConfigurationRecords()!!) {
                    // Make sure that the configuration record is in both the schema and the saved config
                    if (configurationRecord != null && configurationRecord.value != null
                        && configuration.getConfigurationRecord(configurationRecord.name) != null
                    ) {
                        // Only names present in the schema with a non-null saved value are copied,
                        // so records missing from the save keep their schema defaults and unknown
                        // saved names are dropped.
                        configuration.setConfigurationRecordValue(configurationRecord)
                    }
                }
                mergedConfiguration = configuration
            }
        }

        return mergedConfiguration
    }

    /**
     * This method will get all the readonly configuration record values from an existing configuration and add them in to the new one.
     * @param from The existing configuration
     * @param to The new configuration
     */
    fun mergeReadOnlyConfigElements(from: Configuration, to: Configuration) {
        // Get each of the readonly configuration record values and set them in the new configuration
        for (configRecord in to.getConfigurationRecords()!!) {
            // Only read-only records in the target are filled; all other values in it are left as
            // they are.
            if (configRecord != null && configRecord.isReadOnly()) {
                // If the key doesn't exist in the existing configuration, then skip
                val key = configRecord.name
                if (from.getConfigurationRecord(key) == null) {
                    continue
                }

                // Share the value from the existing configuration with the new one
                val keyName = key.toString()
                val existingConfigRecord = from.getConfigurationRecord(key)
                Log.d(
                    TAG,
                    "merging readOnly values from existing configuration $keyName: ${existingConfigRecord!!.value}"
                )
                to.setConfigurationRecordValue(from.getConfigurationRecord(key))
            }
        }
    }

    /**
     * Returns null when the file is absent or cannot be parsed, which starts the manager with no
     * configurations instead of failing. A file that cannot be read or parsed is moved aside to
     * configurations.json.unreadable, so the next save does not write over the configurations in it.
     */
    private fun loadSavedConfigurations(): List<Configuration>? {
        try {
            val jsonString = Utils.loadFile(CONFIGS_FILENAME, context)
            if (jsonString != null) {
                // Use TypeReference to instantiate the generic type
                // Instance of each config set from JSON will be a "ConfigurationV*" class derived from the version, polymorphism will take care of this
                return ObjectMapper().readValue(
                    jsonString,
                    object : TypeReference<List<Configuration>?>() {}) as List<Configuration>
            }
        } catch (e: IOException) {
            e.printStackTrace()
            context.getFileStreamPath(CONFIGS_FILENAME).renameTo(context.getFileStreamPath("$CONFIGS_FILENAME.unreadable"))
        }

        return null
    }

    private fun saveConfigurations() {
        val objectMapper = ObjectMapper()
        // Register custom serializers for configuration records and their names
        val module = SimpleModule()
        // Each record is written with only name, type and value, so anything else on a record is
        // rebuilt from the schema when it is read back.
        module.addSerializer(
            ConfigurationRecord::class.java,
            object : JsonSerializer<ConfigurationRecord>() {
                override fun serialize(
                    value: ConfigurationRecord,
                    gen: JsonGenerator,
                    serializers: SerializerProvider
                ) {
                    gen.writeStartObject()
                    gen.writeStringField("name", value.name?.jsonName)
                    gen.writeStringField("type", value.type?.jsonName)
                    gen.writeObjectField("value", value.value)
                    gen.writeEndObject()
                }
            })
        module.addKeySerializer(
            ConfigurationRecordName::class.java,
            object : JsonSerializer<ConfigurationRecordName>() {
                override fun serialize(
                    value: ConfigurationRecordName,
                    gen: JsonGenerator,
                    serializers: SerializerProvider
                ) {
                    // Map keys use the same name string as record values, so they read back with
                    // the same lookup.
                    gen.writeFieldName(value.jsonName)
                }
            })
        objectMapper.registerModule(module)
        try {
            val configs = objectMapper.writeValueAsString(getConfigurations())
            Utils.saveToFile(context, configs, CONFIGS_FILENAME)
        } catch (e: JsonProcessingException) {
            // A serialisation failure is only printed: the in-memory map has already changed, so
            // memory and file no longer agree.
            e.printStackTrace()
        }
    }

    /**
     * Parses the latest schema asset on each call just to read its version.
     */
    fun isConfigurationLatestVersion(configuration: Configuration): Boolean {
        val latestConfigSchema = getConfigurationForSchema(
            LATEST_CONFIGURATION_SCHEMA
        )
        return configuration.getVersion() == latestConfigSchema.getVersion()
    }

    fun migrateConfigurationToLatestConfiguration(configuration: Configuration): Configuration {
        // A configuration already on the latest version is returned as the same object, not a
        // copy.
        var migratedConfig = configuration
        if (!isConfigurationLatestVersion(configuration)) {
            // Create empty config from schema JSON
            migratedConfig = getConfigurationForSchema(LATEST_CONFIGURATION_SCHEMA)
            migratedConfig.setName(configuration.getName())

            // Loop through all config records in the schema config and set values from the existing config
            for (configurationRecord in migratedConfig.getConfigurationRecords()!!) {
                // Make sure that the configuration record is in both the schema and the saved config
                if (configurationRecord?.name != ConfigurationRecordName.CONFIGURATION_VERSION
                    && configuration.getConfigurationRecord(configurationRecord?.name) != null
                ) {
                    migratedConfig.setConfigurationRecordValue(
                        configuration.getConfigurationRecord(
                            configurationRecord?.name
                        )
                    )
                }
            }
        }

        return migratedConfig
    }

    inner class ConfigurationNameClashException(message: String) : Throwable(message)

    companion object {
        const val CONFIGS_FILENAME: String = "configurations.json"
        const val TAG: String = "CONFIGURATION_MANAGER"
        val LATEST_CONFIGURATION_SCHEMA: ConfigurationSchema =
            ConfigurationSchema.CONFIGURATION_VERSION_3
    }

    /**
     * Runs when the manager is built; a later saved configuration with a duplicate name overwrites
     * the earlier one.
     */
    init {
        val configurationList = loadSavedConfigurations()
        if (configurationList != null) {
            for (configuration in configurationList) {
                configurations[configuration.getName()] = configuration
            }
        }
    }
}
