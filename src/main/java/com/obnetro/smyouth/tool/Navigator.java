/*
 * Declares callbacks to show a fragment, optionally on the back stack under a tag, and to remove
 * one.
 */
package com.obnetro.smyouth.tool;

import androidx.fragment.app.Fragment;

public interface Navigator {

    void navigateTo(Fragment fragment, boolean addToStack, String tag);
    void removeView(Fragment fragment);
}
