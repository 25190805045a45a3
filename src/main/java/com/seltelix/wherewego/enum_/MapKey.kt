/*
 * Map keys under which GpsManager stores a fix's latitude and longitude.
 */
package com.seltelix.wherewego.enum_

enum class MapKey(val key : String) {
    MAP_API_LATITUDE_KEY("map_api_latitude")
    , MAP_API_LONGITUDE_KEY("map_api_longitude")
    ;
}
