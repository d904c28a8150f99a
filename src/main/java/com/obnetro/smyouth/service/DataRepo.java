/*
 * Holds process-wide shared state in static fields, reached through one eagerly created instance:
 * LiveData holders for observers, plus a plain key string and id collections.
 */
package com.obnetro.smyouth.service;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataRepo {
    public static DataRepo dataRepo = new DataRepo();
    public static MutableLiveData<String> workIn = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<String>> workList = new MutableLiveData<>();
    public static MutableLiveData<String> keyData = new MutableLiveData<>();
    /**
     * Starts as an empty string; GenerateKey.readCode assigns it the same key value that it posts
     * to keyData.
     */
    public static String keysing = "";
    public static Map<String, String> idMap = new HashMap<>();
    public static ArrayList<String> idList = new ArrayList<>();


    private DataRepo() {}

    public static DataRepo getDataRepo(){
        return dataRepo;
    }

}
