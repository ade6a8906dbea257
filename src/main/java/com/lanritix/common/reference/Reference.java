/*
 * Fixed mod identity strings; VERSION concatenates to "1.12-3.2.3" from the Minecraft version and
 * three private number parts.
 */
package com.lanritix.common.reference;

public class Reference {

    public static final String MODID = "lanritix";
    public static final String NAME = "LanriTix";
    private static final String MAJOR = "3";
    private static final String MINOR = "2";
    private static final String BUILD = "3";
    public static final String MCVERSION = "1.12";
    public static final String VERSION = MCVERSION + "-" + MAJOR + "." + MINOR + "." + BUILD;
}
