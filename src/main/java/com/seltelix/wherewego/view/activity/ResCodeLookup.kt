/*
 * Calling it returns the manager's parsed result code for the body it was built with.
 */
package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.manager.GovDataParseManager

class ResCodeLookup(
    private val manager: GovDataParseManager,
    private val body: String
) {
    operator fun invoke(): String {
        return manager.parseGovApiGetResCode(body)
    }
}
