/*
 * Wraps ViewAssistantSearchBinding.inflate in a callable object that takes an inflater, an
 * optional parent and an attach flag, so the shared INSTANCE can be invoked like a function to get
 * the binding back.
 */
package com.weldatra.advodroid.assistantredux.bot

import android.view.LayoutInflater
import android.view.ViewGroup
import com.weldatra.advodroid.databinding.ViewAssistantSearchBinding
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class RunCommandButtonInflater :
    FunctionReferenceImpl(
        3,
        ViewAssistantSearchBinding::class.java,
        "inflate",
        "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/weldatra/advodroid/databinding/ViewAssistantSearchBinding;",
        0
    ),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    /**
     * All three arguments are forwarded unchanged to the binding's inflate.
     */
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): ViewAssistantSearchBinding {
        return ViewAssistantSearchBinding.inflate(p0, p1, p2)
    }

    companion object {
        /**
         * A single shared instance; it holds no state of its own.
         */
        val INSTANCE = RunCommandButtonInflater()
    }
}
