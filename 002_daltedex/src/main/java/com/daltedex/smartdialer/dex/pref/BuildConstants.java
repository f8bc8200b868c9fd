/*
 * Holds the build number and timestamp as string constants, not numbers.
 */
package com.daltedex.smartdialer.dex.pref;

public class BuildConstants {
    public static final String BUILD_NUMBER = "20150818115002";
    public static final String BUILD_TIMESTAMP = "1439869802";

    public BuildConstants() {
    }
}
