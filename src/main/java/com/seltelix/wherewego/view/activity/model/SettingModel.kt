/*
 * Wraps one mutable version string in a data class with value equality.
 */
package com.seltelix.wherewego.view.activity.model

data class SettingModel(var version: String)
