/*
 * Orders UsageComparator objects by launchCount, highest first. It is a raw Comparator, so compare
 * casts both arguments and throws ClassCastException for any other type.
 */
package com.testing.unittesting;

import java.util.Comparator;

public class UsageComparator implements Comparator {

    public String packageName;
    public long launchCount;


    /**
     * For counts 3 and 7, Long.compare(7, 3) is positive, so the item with 7 sorts first.
     */
    public int compareByCount(UsageComparator usage1, UsageComparator usage2){

        // descending by launch count
        return Long.compare(usage2.launchCount, usage1.launchCount);
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareByCount((UsageComparator)o, (UsageComparator)o2);
    }
}
