/*
 * Orders NavData items ascending by their sorting string read as an int; a non-numeric value
 * throws NumberFormatException.
 */
package com.obnetro.smyouth.tool;

import com.obnetro.smyouth.model.NavData;

import java.util.Comparator;

public class NavSorter implements Comparator<NavData> {
    @Override
    public int compare(NavData listA, NavData listB) {

        return Integer.compare(Integer.parseInt(listA.getSorting()), Integer.parseInt(listB.getSorting()));
    }
}
