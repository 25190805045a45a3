// Stand-in for the Kakao SDK's navigation models: a destination and the route options.
package com.kakao.sdk.navi.model

class Location(val name: String, val x: String, val y: String)

class NaviOption(
    val coordType: CoordType? = null,
    val vehicleType: VehicleType? = null,
    val rpOption: RpOption? = null
)

enum class CoordType { WGS84 }

enum class VehicleType { FIRST }

enum class RpOption { FAST }
