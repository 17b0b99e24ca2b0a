package com.baidu.location;

/**
 * Stand-in for Baidu location's LocationClientOption (the SDK is not served). Only the address
 * switch is kept: without it the delivered location carries no address fields.
 */
public class LocationClientOption {

    private boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }
}
