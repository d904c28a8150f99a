/*
 * Orders category children ascending by their sideSort strings, read as integers.
 */
package com.obnetro.smyouth.tool;

import com.obnetro.smyouth.model.Categorylist;

import java.util.Comparator;

public class SideSorter implements Comparator<Categorylist.ChildList> {

    @Override
    public int compare(Categorylist.ChildList o1, Categorylist.ChildList o2) {
        // Parsing makes "10" sort after "9"; a null or non-numeric value throws
        // NumberFormatException.
        int first = Integer.parseInt(o1.getSideSort());
        int second = Integer.parseInt(o2.getSideSort());
        if (first < second) {
            return -1;
        } else if (first > second) {
            return 1;
        } else {
            return 0;
        }
    }
}
