/*
 * Holds this package's custom permission name as a string constant.
 */
package com.evvinor.tebaklagu;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.evvinor.tebaklagu.permission.C2D_MESSAGE";
    }
}
