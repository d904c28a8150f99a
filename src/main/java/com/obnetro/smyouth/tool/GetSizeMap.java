/*
 * Provides one shared, eagerly created instance whose only method splits a colon-separated string
 * into a mutable list, e.g. "S:M:L" giving [S, M, L].
 */
package com.obnetro.smyouth.tool;

import java.util.ArrayList;
import java.util.Arrays;

public class GetSizeMap {

    private static final GetSizeMap ourInstance = new GetSizeMap();

    public static GetSizeMap getInstance() {
        return ourInstance;
    }

    private GetSizeMap() {

    }

    public ArrayList<String> sizeMap(String sizestr){
        String[] arr = sizestr.split(":");
        return new ArrayList<>(Arrays.asList(arr));
    }

}
