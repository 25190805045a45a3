/*
 * Checks DateUtil's date arithmetic, which takes and returns text in a given format, and checks
 * that a null date formats to empty text.
 */
package com.seltelix.wherewego.util

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilTest {
    @Test
    fun addDateCarriesOverMonthsAndYearsInTheGivenFormat() {
        // One day after 31 January rolls into February, and one day before 1 January rolls back
        // into the prior year.
        assertEquals("20240201", DateUtil.addDate("20240131", "yyyyMMdd", Calendar.DATE, 1))
        assertEquals("20231231", DateUtil.addDate("20240101", "yyyyMMdd", Calendar.DATE, -1))
        // the event cut-off: a month back from the end of March is the end of February
        assertEquals("20240229235959", DateUtil.addDate("20240331235959", "yyyyMMddHHmmss", Calendar.MONTH, -1))
    }

    @Test
    fun noDateGivesEmptyText() {
        assertEquals("", DateUtil.getDateToString(null, "yyyyMMdd"))
    }
}
