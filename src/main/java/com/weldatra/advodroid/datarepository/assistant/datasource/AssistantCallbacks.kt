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
class UnviewedCountCallback<T>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it as Any })

class SearchCallback<T>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it as Any })

class AllCommandsCallback<T>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it as Any })

class BootstrapCallback<T>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it as Any })

class ServiceCallback<T>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it as Any })

class TlcDataCallback<T>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it as Any })

class NotificationsCountersCallback<T>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it as Any })

class DataListCallback(emitter: SingleEmitter<Any>) :
    EmitterCallback<ResponseBody>(emitter, { body -> Gson().fromJson(body.charStream(), AssistantListResponse::class.java) })

class TypedDataCallback(emitter: SingleEmitter<Any>, klass: Class<Any>) :
    EmitterCallback<ResponseBody>(emitter, { body -> Gson().fromJson(body.charStream(), klass) })
