/*
 * Exposes a single permission name as a string constant nested under permission.
 */
package com.jalvara;

public final class Manifest { 

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jalvara.permission.JPUSH_MESSAGE";
    }
}
