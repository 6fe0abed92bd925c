package com.sybevia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "niosboard.sybevia.previousyearpaper";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "nios";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.2";
}
