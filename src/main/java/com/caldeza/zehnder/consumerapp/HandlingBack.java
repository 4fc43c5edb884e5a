package com.caldeza.zehnder.consumerapp;

/**
 * interface - should be implemented in fragments where back should be handled inside a fragment, everytime
 * back is pressed.
 */
public interface HandlingBack {

    /**
     * handles a back press
     *
     * @return true or false
     */
    public boolean handleBack();

}
