/*
 * Reads the result code; only ApiCode.RES_SUCCESS_CODE lets handling go on.
 */
package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.manager.GovDataParseManager

suspend fun fetchResCode(manager: GovDataParseManager, responseText: String) =
    manager.parseGovApiGetResCode(responseText)
