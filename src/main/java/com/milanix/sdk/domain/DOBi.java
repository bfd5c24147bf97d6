/*
 * Holds the list of report templates, each one implementing the shared template contract.
 */
package com.milanix.sdk.domain;

import java.util.ArrayList;

public class DOBi {

    public native ArrayList<DOBITemplate> getBiTemplateList();

}
