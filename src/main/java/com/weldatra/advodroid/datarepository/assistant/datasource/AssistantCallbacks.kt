package com.weldatra.advodroid.datarepository.assistant.datasource

import com.google.gson.Gson
import com.weldatra.advodroid.api.model.assistant.AssistantListResponse
import com.weldatra.advodroid.datarepository.feeds.datasource.EmitterCallback
import io.reactivex.SingleEmitter
import okhttp3.ResponseBody

/**
 * Callbacks of RemoteAssistantDataSource: each hands the reply body to the Single, or
 * ApiErrorResponse for a non-2xx reply or an empty body. Raw bodies are read as JSON into the
 * type the caller asks for.
 */
class UnviewedCountCallback<T : Any>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it })

class SearchCallback<T : Any>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it })

class AllCommandsCallback<T : Any>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it })

class BootstrapCallback<T : Any>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it })

class ServiceCallback<T : Any>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it })

class TlcDataCallback<T : Any>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it })

class NotificationsCountersCallback<T : Any>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it })

class DataListCallback(emitter: SingleEmitter<Any>) :
    EmitterCallback<ResponseBody>(emitter, { body -> Gson().fromJson(body.charStream(), AssistantListResponse::class.java) })

class TypedDataCallback(emitter: SingleEmitter<Any>, klass: Class<Any>) :
    EmitterCallback<ResponseBody>(emitter, { body -> Gson().fromJson(body.charStream(), klass) })
