/*
 * Calling it returns the result code that the manager parses from the stored body.
 */
package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.manager.GovDataParseManager

class ResCodeFetcher(
    private val manager: GovDataParseManager,
    private val body: String
) {
    operator fun invoke(): String {
        return manager.parseGovApiGetResCode(body)
    }
}
