package com.caldeza.zehnder.consumerapp.nfc.interfaces;

/**
 * Receives connection changes from an NfcClient; the client is passed so one listener can serve
 * several clients.
 */
public interface NfcClientListener
{
    /**
     * Callback to notify when the client has connected to a tag.
     * @param client The client which connected to the tag.
     */
    void onConnect(NfcClient client);
    /**
     * Callback to notify when the client has disconnected from a tag.
     * @param client The client which has disconnected from the tag.
     */
    void onDisconnect(NfcClient client);
}
