/*
 * Holds one process-wide flag that turns debug logging on or off.
 */
package com.seltelix.wherewego

object AppConfig
{
    internal var loggable = false
}
