package com.sybevia.util;

/**
 * Logger whose messages are discarded.
 */

public final class Logger {

    /**
     * Empty body: callers still build both arguments, which are then dropped.
     */
    public static void e(String tag, String msg) {
    }
}
