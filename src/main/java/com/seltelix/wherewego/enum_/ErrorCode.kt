/*
 * Pairs an error condition with the string code it carries.
 */
package com.seltelix.wherewego.enum_

enum class ErrorCode(val code : String) {
    ERROR_RESPONSE_FAIL("081");

}
