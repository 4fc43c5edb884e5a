/*
 * Checked exception, with a message, thrown when tag bytes cannot become a configuration.
 */
package com.caldeza.zehnder.consumerapp.nfc.exceptions;

public class InvalidNFCDataException extends Exception
{
    public InvalidNFCDataException(String errorMessage)
    {
        super(errorMessage);
    }
}
