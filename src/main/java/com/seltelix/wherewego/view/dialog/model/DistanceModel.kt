package com.seltelix.wherewego.view.dialog.model

/**
 * Texts of the search radius dialog: its title and the chosen distance.
 */
data class DistanceModel(var title: String, var distanceValue: String)
