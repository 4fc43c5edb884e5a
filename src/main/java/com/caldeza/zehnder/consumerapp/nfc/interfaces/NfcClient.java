package com.caldeza.zehnder.consumerapp.nfc.interfaces;

import android.nfc.Tag;

import com.caldeza.zehnder.consumerapp.configuration.Configuration;

import java.io.IOException;

/**
 * Used to interact with an NFC tag. Can read from and write to supported NFC tags.
 */
public interface NfcClient
{
    /**
     * Checks if a connection to the tag has been established.
     * @return True if connection is established, false otherwise.
     */
    boolean isConnected();


    /**
     * Is NFC enabled on this phone?
     * @return True if NFC is enabled, false otherwise.
     */
    boolean isEnabled();

    /**
     * Connects to the last tag read.
     * @throws IOException
     */
    void connect() throws IOException;

    /**
     * Disconnects from the tag.
     * @throws IOException
     */
    void disconnect() throws IOException;

    /**
     * Reads the data off the tag and builds a Configuration object out of it.
     * @return A Configuration representing the data read from the tag.
     */
    Configuration readConfiguration();

    /**
     * Writes the given configuration to the tag.
     * @param desiredConfig Configuration representing the desired settings the user wants to apply.
     * @return True if the write was successful, false otherwise.
     */
    boolean writeConfiguration(Configuration desiredConfig);

    /**
     * Gets the unique ID of the tag.
     * @return The tag ID.
     */
    String getTagId();

    /**
     * Sets the currently read tag.
     * @param tag Existing NFC tag.
     */
    void setTag(Tag tag);

    /**
     * Registers a new listener.
     * @param listener The listener.
     */
    void registerListener(NfcClientListener listener);

    /**
     * De-registers a listener.
     * @param listener The listener to de-register.
     */
    void deRegisterListener(NfcClientListener listener);
}
