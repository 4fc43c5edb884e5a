package com.caldeza.zehnder.consumerapp.configuration;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.caldeza.zehnder.consumerapp.Utils;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration Manager:
 * Manages the configurations.
 * Its responsibility is to take the configurations saved in the app internal storage and provide them as model objects.
 */
public class ConfigurationManager {

    /**
     * File in app internal storage holding the list of all saved configurations.
     */
    public static final String CONFIGS_FILENAME = "configurations.json";
    public static final String TAG = "CONFIGURATION_MANAGER";

    /**
     * Migration targets this schema; adding a new schema version needs this updated as well.
     */
    public static final ConfigurationSchema LATEST_CONFIGURATION_SCHEMA = ConfigurationSchema.CONFIGURATION_VERSION_3;

    private final Context context;
    /**
     * Keyed by configuration name, so names are unique; a saved file with duplicate names keeps
     * only the last one loaded.
     */
    private final Map<String, Configuration> configurations;

    public ConfigurationManager(Context context) {
        this.context = context;
        configurations = new HashMap<>();
        // load the configurations on startup
        List<Configuration> configList = loadSavedConfigurations();
        if (configList != null) {
            for (Configuration configuration : configList) {
                configurations.put(configuration.getName(), configuration);
            }
        }
    }

    /**
     * Returns a sorted copy, so callers may change it without affecting the stored configurations.
     */
    public synchronized List<String> getConfigurationNames() {
        List<String> configurationNames = new ArrayList<>(configurations.keySet());
        Collections.sort(configurationNames);

        return configurationNames;
    }

    /**
     * Gets the configuration with the given name
     *
     * @param name name of the configuration
     * @return the configuration object
     */
    public synchronized Configuration getConfigurationByName(String name) {
        Configuration configuration = configurations.get(name);
        // Always returns a fresh object built from the schema, so edits to it do not change the
        // stored configuration until it is added again.
        return configuration != null ? mergeConfigurationSchemaWithData(configuration) : null;
    }

    /**
     * Adds a configuration - will fail if the name of the configuration already exists
     * @param configuration
     * @throws ConfigurationNameClashException
     */
    public synchronized void addConfiguration(Configuration configuration) throws ConfigurationNameClashException {
        // Names must be unique; replacing a configuration requires deleting it first.
        if (configurations.containsKey(configuration.getName())) {
            throw new ConfigurationNameClashException("A configuration already exists with the name " + configuration.getName());
        }
        configurations.put(configuration.getName(), configuration);
        // Every change rewrites the whole file from the in-memory map.
        saveConfigurations();
    }

    public synchronized void deleteConfiguration(Configuration configuration) {
        if (configurations.containsKey(configuration.getName())) {
            configurations.remove(configuration.getName());

            saveConfigurations();
        }
    }

    public synchronized void deleteConfigurationByName(String configName) {
        if (configurations.containsKey(configName)) {
            configurations.remove(configName);

            saveConfigurations();
        }
    }

    /**
     * Gets the raw configuration (no merging with existing properties) for the specified schema
     * @param schemaType to get
     * @return the configuration object
     */
    public Configuration getConfigurationForSchema(ConfigurationSchema schemaType) {

        try {
            String schema = Utils.loadFileFromAssets(schemaType.getFilename(), context);
            ObjectMapper mapper = new ObjectMapper();
            // Each call parses the schema asset again, so callers get an independent object they
            // can change.
            Configuration configurations = mapper.readValue(schema.getBytes(), new TypeReference<Configuration>() {
            });
            return configurations;
        } catch (IOException e) {
            // A missing or malformed schema asset is an unrecoverable packaging error, so it is
            // raised unchecked.
            throw new IllegalStateException("Unable to load configuration from schema " + schemaType.getFilename(), e);
        }

    }

    public boolean validateConfiguration(Configuration configuration, boolean onlyEditableFields) {
        for (ConfigurationRecord configurationRecord : configuration.getConfigurationRecords()) {
            // With onlyEditableFields set, non-editable records are skipped; otherwise every
            // record must be valid.
            if ((!onlyEditableFields || configurationRecord.isEditable()) && !configurationRecord.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * get a list of all configurations
     *
     * @return the list of configurations
     */
    private List<Configuration> getConfigurations() {
        return configurations != null ? new ArrayList<>(configurations.values()) : null;
    }

    /**
     * Merge a configuration from the user (may be missing some config records, or have older values) with the applicable schema
     *
     * @param configurationFromUser The configuration provided by the user
     * @return a merged configuration
     */
    private Configuration mergeConfigurationSchemaWithData(Configuration configurationFromUser) {
        if (configurationFromUser != null) {
            ConfigurationSchema schemaVersion = ConfigurationSchema.forVersion(configurationFromUser.getVersion());
            if (schemaVersion != null) {
                // The schema provides the full set of records and their metadata; stored data only
                // supplies values.
                Configuration configurationForSchema = getConfigurationForSchema(schemaVersion);
                configurationForSchema.setName(configurationFromUser.getName());
                for (ConfigurationRecord configurationRecord : configurationFromUser.getConfigurationRecords()) {
                    // Null values are skipped so the schema default remains, and records no longer
                    // in the schema are dropped.
                    if (configurationRecord.getValue() != null) {
                        // Make sure the configuration record exists in the configuration schema
                        if (configurationForSchema.getConfigurationRecord(configurationRecord.getName()) != null) {
                            configurationForSchema.setConfigurationRecordValue(configurationRecord);
                        }
                    }
                }

                return configurationForSchema;
            }
        }
        // Unknown versions give null, so getConfigurationByName returns null for them as well.
        return null;
    }


    /**
     * Copies the readonly config values of an existing configuration into another configuration
     *
     * @param from the existing configuration the values are taken from
     * @param to   the configuration receiving the values
     */
    public void mergeReadOnlyConfigElements(Configuration from, Configuration to) {
        for (ConfigurationRecord record : to.getConfigurationRecords()) {
            if (record.isReadOnly()) {
                // Read-only records missing from the source keep the value they already have in
                // the target.
                if (from.getConfigurationRecord(record.getName()) != null) {
                    Log.d(TAG, "merging readOnly values from existing configuration " + record.getName() + ": " + from.getConfigurationRecord(record.getName()).getValue());
                    to.setConfigurationRecordValue(from.getConfigurationRecord(record.getName()));
                }
            }
        }
    }

    /**
     * Load saved configurations from the app internal storage
     *
     * @return a map of saved configurations as a list (even though they're a map internally, it might be easier to serialise for app internal storage this way)
     */
    private List<Configuration> loadSavedConfigurations() {
        try {
            String jsonString = Utils.loadFile(CONFIGS_FILENAME, context);
            // A missing file means no saved configurations; a parse error is logged and also
            // treated as none, and the file is moved aside to configurations.json.unreadable so
            // the next save does not write over the configurations in it.
            if (jsonString != null) {
                final ObjectMapper mapper = new ObjectMapper();
                List<Configuration> configurations = mapper.readValue(jsonString.getBytes(), new TypeReference<List<Configuration>>() {
                });

                return configurations;
            }
        } catch (IOException e) {
            e.printStackTrace();
            context.getFileStreamPath(CONFIGS_FILENAME).renameTo(context.getFileStreamPath(CONFIGS_FILENAME + ".unreadable"));
        }

        return null;
    }

    /**
     * Saves the configurations
     */
    private void saveConfigurations() {
        final ObjectMapper mapper = new ObjectMapper();
        SimpleModule module = new SimpleModule();
        // Records are written with only name, type and value; the remaining metadata comes back
        // from the schema when the configuration is merged on load.
        module.addSerializer(ConfigurationRecord.class, new JsonSerializer<ConfigurationRecord>() {
            @Override
            public void serialize(ConfigurationRecord configurationRecord, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
                jsonGenerator.writeStartObject();
                jsonGenerator.writeStringField("name", configurationRecord.getName().getName());
                jsonGenerator.writeStringField("type", configurationRecord.getType().getName());
                jsonGenerator.writeObjectField("value", configurationRecord.getValue());
                jsonGenerator.writeEndObject();
            }
        });
        // Map keys of ConfigurationRecordName type are written by their name string.
        module.addKeySerializer(ConfigurationRecordName.class, new JsonSerializer<ConfigurationRecordName>() {
            @Override
            public void serialize(ConfigurationRecordName configurationRecordName, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
                jsonGenerator.writeFieldName(configurationRecordName.getName());
            }
        });

        mapper.registerModule(module);
        try {
            String serializedConfigurationsList = mapper.writeValueAsString(getConfigurations());


            Utils.saveToFile(context, serializedConfigurationsList, CONFIGS_FILENAME);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Was this configuration generated using the latest configuration schema?
     *
     * @param configuration to check
     * @return true if the configuration is the latest version, otherwise false
     */
    public boolean isConfigurationLatestVersion(Configuration configuration) {

            // Parses the latest schema asset on every call just to read its version.
            return configuration.getVersion() == getConfigurationForSchema(LATEST_CONFIGURATION_SCHEMA).getVersion();

    }

    /**
     * Migrate a configuration to the latest version
     *
     * @param original the configuration to be migrated
     * @return the migrated configuration
     */
    public Configuration migrateConfigurationToLatestConfiguration(Configuration original) {
        Configuration configuration = original;
        if (!isConfigurationLatestVersion(configuration)) {

            ConfigurationSchema schemaVersion = LATEST_CONFIGURATION_SCHEMA;
            if (schemaVersion != null) {
                Configuration configurationForSchema = getConfigurationForSchema(schemaVersion);
                configurationForSchema.setName(configuration.getName());
                for (ConfigurationRecord configurationRecord : configurationForSchema.getConfigurationRecords()) {

                    // The version record is not copied, so the migrated configuration keeps the
                    // latest schema's version rather than the old one.
                    if (configurationRecord.getName() != ConfigurationRecordName.CONFIGURATION_VERSION) {

                        // make sure that the configuration record from the schema exists in the original configuration
                        ConfigurationRecord existingRecord = configuration.getConfigurationRecord(configurationRecord.getName());
                        if (existingRecord != null) {
                            // Only records present in both keep their old values; new records get
                            // schema defaults and removed records are dropped.
                            configurationForSchema.setConfigurationRecordValue(configuration.getConfigurationRecord(configurationRecord.getName()));
                        }
                    }
                }
                configuration = configurationForSchema; // return the migrated configuration
            }

        }
        return configuration;
    }

    /**
     * Subclasses Throwable directly, so callers must catch it explicitly. Being an inner class,
     * every instance holds a reference to its manager.
     */
    public class ConfigurationNameClashException extends Throwable {
        public ConfigurationNameClashException(String message) {
            super(message);
        }
    }
}
