/*
 * Declares three no-argument callbacks: slider open, value change and close.
 */
package com.caldeza.zehnder.consumerapp.interfaces;

public interface OnCustomSliderChangeInterface {

    public void onOpen();
    public void onValueChange();
    public void onClose();
}
