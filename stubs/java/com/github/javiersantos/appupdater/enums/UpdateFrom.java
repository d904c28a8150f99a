/*
 * Stand-in for AppUpdater's UpdateFrom (the library is not served by any registry): only the
 * JSON source this app names.
 */
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    JSON
}
