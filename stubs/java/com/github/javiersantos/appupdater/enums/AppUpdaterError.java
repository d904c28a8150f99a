/*
 * Stand-in for AppUpdater's AppUpdaterError (the library is not served by any registry).
 */
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    /**
     * Only two of the library's error values.
     */
    NETWORK_NOT_AVAILABLE, JSON_ERROR
}
