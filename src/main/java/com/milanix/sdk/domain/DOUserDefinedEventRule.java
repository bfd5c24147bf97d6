/*
 * Gives a user-defined event rule's name and description, both read through native methods.
 */
package com.milanix.sdk.domain;

public class DOUserDefinedEventRule {
    public native String getName();

    public native String getDescription();

}
