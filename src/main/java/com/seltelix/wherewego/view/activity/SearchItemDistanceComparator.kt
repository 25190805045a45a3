package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.data.SearchItemData

/**
 * Sorts nearest first by the number of the distance text, so "9.876 km" comes before "12.345 km".
 */
internal class SearchItemDistanceComparator : Comparator<SearchItemData> {
    override fun compare(o1: SearchItemData, o2: SearchItemData): Int {
        return compareValues(o1.distance.substringBefore(" ").toDouble(), o2.distance.substringBefore(" ").toDouble())
    }
}
