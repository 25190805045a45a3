/*
 * Declares GET endpoints resolved against ApiManager.serviceUrl, each returning the body as an
 * unparsed String for the caller to decode. Every method puts its language argument into the first
 * path segment and sends each other argument as a query parameter under the name in its
 * annotation. That annotation name is what reaches the server even where the Kotlin name differs,
 * as with areaCodeYN sent as areacodeYN. All arguments are non-null Strings, so numbers and flags
 * must be turned into text before the call, and every parameter is always sent.
 */
package com.seltelix.wherewego.retrofit.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * API - 여기 갈래
     */
    @GET("{language}/locationBasedList")
    fun getLocationBasedList(
            @Path("language") language: String,
            @Query("ServiceKey") ServiceKey: String,
            @Query("_type") _type: String,
            @Query("MobileOS") MobileOS: String,
            @Query("MobileApp") MobileApp: String,
            @Query("arrange") arrange: String,
            @Query("radius") radius: String,
            @Query("pageNo") pageNo: String,
            @Query("numOfRows") numOfRows: String,
            @Query("listYN") listYN: String,
            @Query("mapX") mapX: String,
            @Query("mapY") mapY: String,
            @Query("contentTypeId") contentTypeId: String
    ): Call<String>

    /**
     * Takes contentTypeId and contentId together, the only endpoint here that needs both.
     */
    @GET("{language}/detailIntro")
    fun getDetailIntro(
            @Path("language") language: String,
            @Query("ServiceKey") ServiceKey: String,
            @Query("_type") _type: String,
            @Query("MobileOS") MobileOS: String,
            @Query("MobileApp") MobileApp: String,
            @Query("contentTypeId") contentTypeId: String,
            @Query("contentId") contentId: String,
            @Query("introYN") introYN: String
    ): Call<String>
    /**
     * API - 여기 갈래 끝
     */


    /**
     * API - 컨텐츠 상세정보 검색
     */
    @GET("{language}/detailCommon")
    fun getDetailCommon(
            @Path("language") language: String,
            @Query("ServiceKey") ServiceKey: String,
            @Query("_type") _type: String,
            @Query("MobileOS") MobileOS: String,
            @Query("MobileApp") MobileApp: String,
            @Query("contentId") contentId: String,
            @Query("defaultYN") defaultYN: String,
            @Query("firstImageYN") firstImageYN: String,
            @Query("areacodeYN") areaCodeYN: String,
            @Query("catcodeYN") cateCodeYN: String,
            @Query("addrinfoYN") addrInfoYN: String,
            @Query("mapinfoYN") mapInfoYN: String,
            @Query("overviewYN") overViewYN: String
    ): Call<String>
    /**
     * API - 컨텐츠 상세정보 검색 끝
     */
}
