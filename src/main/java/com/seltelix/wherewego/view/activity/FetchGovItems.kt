/*
 * Parses a response's items, or null, which loadAndShowItems treats as empty.
 */
package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.manager.GovDataParseManager

suspend fun fetchGovItems(manager: GovDataParseManager, responseText: String) =
    manager.parseGovApiItems(responseText)
