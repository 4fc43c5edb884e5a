package com.caldeza.zehnder.consumerapp.nfc.interfaces;

import com.caldeza.zehnder.consumerapp.configuration.Configuration;
import com.caldeza.zehnder.consumerapp.nfc.exceptions.InvalidNFCDataException;

public interface NFCMessageBuilder
{
    /**
     * Packs the desired settings, with the read-only values of the configuration currently on the
     * tag, into the bytes to write to a tag.
     */
    public byte[] buildNFCData(Configuration configuration, Configuration currentConfiguration);

    /**
     * Reverse of buildNFCData; throws rather than returning a partial Configuration when the bytes
     * cannot be parsed.
     */
    public Configuration buildConfiguration(byte[] data) throws InvalidNFCDataException;
}
