package com.weldatra.advodroid.api.retrofit.exception

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets service methods return `Call<Result<T>>` (and suspend functions `Result<T>`): the call is
 * wrapped in a ResultCall. Other return types are left to the next factory.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, callType)
        return ResultCallAdapter<Any>(resultType)
    }

    private class ResultCallAdapter<T>(private val resultType: Type) : CallAdapter<T, Call<Result<T>>> {
        override fun responseType(): Type = resultType

        override fun adapt(call: Call<T>): Call<Result<T>> = ResultCall(call)
    }
}
