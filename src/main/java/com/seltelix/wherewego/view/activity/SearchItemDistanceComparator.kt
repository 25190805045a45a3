package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.data.SearchItemData

/**
 * Sorts nearest first by ascending distance, so 1.2 comes before 3.5.
 */
internal class SearchItemDistanceComparator : Comparator<SearchItemData> {
    override fun compare(o1: SearchItemData, o2: SearchItemData): Int {
        return compareValues(o1.distance, o2.distance)
    }
}
