/*
 * Shared constants for the tourism API layer: the success code, the app name, and two separate
 * sets of numeric content-type IDs. One set is for the Korean-language service and the other for
 * the multilingual service. The same category has a different number in each set, so each ID must
 * be sent to the service it belongs to.
 */
package com.seltelix.wherewego.api

object ApiCode
{
    // The code is a string, so a response is matched on all four characters, leading zeros
    // included.
    @JvmStatic val RES_SUCCESS_CODE = "0000"
    @JvmStatic val APP_NAME = "Where We Go"

    // 관광정보 서비스 키
    @JvmStatic val CONTENT_TYPE_ALL = -1                         // 전체

    // The domestic IDs are not the same as the global ones. For example, tourist spots are 12 here
    // but 76 in the global set.
    @JvmStatic val CONTENT_TYPE_TOUR_ID = 12                     // 관광지
    @JvmStatic val CONTENT_TYPE_CULTURE_ID = 14                  // 문화시설
    @JvmStatic val CONTENT_TYPE_EVENT_ID = 15                    // 행사/공연/축제
    @JvmStatic val CONTENT_TYPE_TOUR_COURSE_ID = 25              // 여행코스
    @JvmStatic val CONTENT_TYPE_LEPORTS_ID = 28                  // 레포츠
    @JvmStatic val CONTENT_TYPE_ACCOMODATIONS_ID = 32            // 숙박
    @JvmStatic val CONTENT_TYPE_SHOPPING_ID = 38                 // 쇼핑
    @JvmStatic val CONTENT_TYPE_FOOD_ID = 39                     // 음식점

    // 언어별 관광정보 서비스 키
    @JvmStatic val CONTENT_TYPE_GLOBAL_TOUR_ID = 76              // 관광지
    // The global set has a transport ID (77) but no travel-course ID, so the categories do not
    // match one for one.
    @JvmStatic val CONTENT_TYPE_GLOBAL_CULTURE_ID = 78           // 문화시설
    @JvmStatic val CONTENT_TYPE_GLOBAL_EVENT_ID = 85             // 축제공연행사
    @JvmStatic val CONTENT_TYPE_GLOBAL_LEPORTS_ID = 75           // 레포츠
    @JvmStatic val CONTENT_TYPE_GLOBAL_ACCOMODATIONS_ID = 80     // 숙박
    @JvmStatic val CONTENT_TYPE_GLOBAL_SHOPPING_ID = 79          // 쇼핑
    @JvmStatic val CONTENT_TYPE_GLOBAL_FOOD_ID = 82              // 음식
    @JvmStatic val CONTENT_TYPE_GLOBAL_TRANSPORT_ID = 77         // 교통
}
