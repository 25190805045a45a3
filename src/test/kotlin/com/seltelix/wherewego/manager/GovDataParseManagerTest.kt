/*
 * Checks how GovDataParseManager reads the JSON envelope: the result code, the total count and the
 * items node. Each case is built from one template, with a chosen header, items value and total
 * count. Answers with one item, with two items and with an empty items string cover the object,
 * list and none shapes.
 */
package com.seltelix.wherewego.manager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GovDataParseManagerTest {
    private val manager = GovDataParseManager.getInstance()

    private fun answer(header: String, items: String, totalCount: Int) =
        """{"response":{"header":{$header},"body":{"items":$items,"totalCount":$totalCount,"pageNo":1,"numOfRows":10}}}"""

    private val one = answer(""""resultCode":"0000"""", """{"item":{"title":"A","contentid":1}}""", 1)
    private val two = answer(""""resultCode":"0000"""", """{"item":[{"title":"A"},{"title":"B"}]}""", 2)
    /**
     * Here items is given as an empty string rather than an object.
     */
    private val none = answer(""""resultCode":"0000"""", "\"\"", 0)

    @Test
    fun resultCodeIsReadAsTextAndAMissingOneGives30() {
        assertEquals("0000", manager.parseGovApiGetResCode(one))
        assertEquals("30", manager.parseGovApiGetResCode(answer(""""resultMsg":"x"""", "\"\"", 0)))
    }

    @Test
    fun totalCountComesBackAsAnInt() {
        assertEquals(2, manager.parseGovApiItemTotalCount(two))
        assertEquals(0, manager.parseGovApiItemTotalCount(none))
    }

    @Test
    fun itemsAreAnObjectForOneAListForSeveralAndNullForNone() {
        assertTrue(manager.parseGovApiItems(one)!!["item"] is Map<*, *>)
        assertEquals(2, (manager.parseGovApiItems(two)!!["item"] as List<*>).size)
        assertNull(manager.parseGovApiItems(none))
        // Empty items still give null when totalCount says 3, so the count alone does not decide
        // the result.
        assertNull(manager.parseGovApiItems(answer(""""resultCode":"0000"""", "\"\"", 3)))
        assertEquals("A", manager.parseGovApiItemData(one)["title"])
    }
}
