/*
 * Calling it returns the map that the manager parses as item data from the stored body.
 */
package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.manager.GovDataParseManager

class ItemDataFetcher(
    private val manager: GovDataParseManager,
    private val body: String
) {
    operator fun invoke(): Map<String, Any> {
        return manager.parseGovApiItemData(body)
    }
}
