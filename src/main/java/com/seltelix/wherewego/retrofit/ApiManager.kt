package com.seltelix.wherewego.retrofit

import com.seltelix.wherewego.retrofit.custom.UnsafeOkHttpClient
import com.seltelix.wherewego.retrofit.service.AdsService
import com.seltelix.wherewego.retrofit.service.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiManager {

    val service: ApiService
        get() = Retrofit.Builder()
                .baseUrl("http://api.visitkorea.or.kr/openapi/service/rest/")
                .client(UnsafeOkHttpClient.unsafeOkHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService::class.java)

    val adsService: AdsService
        get() = Retrofit.Builder()
                .baseUrl("http://api.example:14080/")
                .client(UnsafeOkHttpClient.unsafeOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AdsService::class.java)
}
