/*
 * Value-change callbacks, either old/new with a user flag or one value with a BLE flag, plus a
 * state change.
 */
package com.caldeza.zehnder.consumerapp.interfaces;

public interface OnSuperSliderChangeInterface {

    public void onValueChange(float newValue, float oldValue, boolean fromUser);
    public void onValueChange(float value, boolean usingBle);

    public void onStateChange(boolean active, boolean usingBle);

}
