/*
 * Exposes the package-prefixed C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.valdatro.BeatMP3v2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valdatro.BeatMP3v2.permission.C2D_MESSAGE";
    }
}
