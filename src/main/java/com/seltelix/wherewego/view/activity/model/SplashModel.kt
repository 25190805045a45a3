/*
 * Holds a title and a version string, with equality and copy from the data class.
 */
package com.seltelix.wherewego.view.activity.model

data class SplashModel(var title: String, var version: String)
