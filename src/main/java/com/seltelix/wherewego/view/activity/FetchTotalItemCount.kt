/*
 * Reads the total item count; zero or less means nothing to show.
 */
package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.manager.GovDataParseManager

suspend fun fetchTotalItemCount(manager: GovDataParseManager, responseText: String) =
    manager.parseGovApiItemTotalCount(responseText)
