/*
 * Names a vehicle list; returned by DOUser.requestVehicleList and passed to DOUser.addVehicle.
 */
package com.milanix.sdk.domain;

public class DOVehicleList {
    public native String getName();


}
