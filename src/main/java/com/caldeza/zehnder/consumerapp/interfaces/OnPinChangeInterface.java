/*
 * Callbacks for a valid PIN, passed as an int, or an invalid one.
 */
package com.caldeza.zehnder.consumerapp.interfaces;

public interface OnPinChangeInterface {

    public void pinValid(int pin);
    public void pinInvalid();

}
