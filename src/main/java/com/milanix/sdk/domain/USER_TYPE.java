package com.milanix.sdk.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds the type of a platform user account, as the native layer reports it.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface USER_TYPE {
}
