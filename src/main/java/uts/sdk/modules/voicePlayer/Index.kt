/*
 * Starts and stops voice playback. voicePlay cleans up any previous session kept in
 * ObjectInstance, builds a new Holder and opens a WebSocket to wsUrl. Its OkWebSocketListener
 * streams audio into that holder. voiceStop cleans up the current session. The ByJs functions
 * adapt JS option objects to these calls.
 */
package uts.sdk.modules.voicePlayer

import io.dcloud.uts.Map
import io.dcloud.uts.utsArrayOf
import okhttp3.OkHttpClient
import okhttp3.Request

val voicePlay: (options: VoicePlayInfo) -> Unit = fun(options: VoicePlayInfo): Unit {
    var holder: Holder? = null
    try {
        ObjectInstance.holder?.cleanup()
        holder = Holder(options)
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(options.wsUrl)
            .build()
        val listener = OkWebSocketListener(holder)
        // The holder is stored before the socket is opened, so voiceStop or a later voicePlay can
        // clean it up while it is still connecting.
        ObjectInstance.holder = holder
        client.newWebSocket(request, listener)
    } catch (e: Throwable) {
        // If this call's holder was already made, it reports the failure and releases its own
        // resources; otherwise the caller is told directly.
        if (holder != null) {
            holder.fail("错误: ${e.message}")
            holder.cleanup()
        } else {
            options.fail?.invoke(VoicePlayResult(-1, "错误: ${e.message}"))
        }
    }
}
/**
 * Stopping reports no success or fail, and the holder stays in ObjectInstance. A repeated call
 * does nothing because cleanup runs only once.
 */
val voiceStop: () -> Unit = fun(): Unit {
    ObjectInstance.holder?.cleanup()
}

val VoicePlayAPIErrors: Map<Number, String> = Map(utsArrayOf(
    utsArrayOf(9010001, "custom error mseeage1 "),
    utsArrayOf(9010002, "custom error mseeage2")
))

/**
 * Each JS callback is wrapped in a closure, so a callback that is absent is skipped when it would
 * be called.
 */
fun voicePlayByJs(options: VoicePlayInfoJSONObject) {
    voicePlay(
        VoicePlayInfo(
            wsUrl = options.wsUrl,
            voiceId = options.voiceId,
            text = options.text,
            success = { result ->
                options.success?.invoke(result)
            },
            fail = { error ->
                options.fail?.invoke(error)
            },
            complete = { result ->
                options.complete?.invoke(result)
            }
        )
    )
}
fun voiceStopByJs() {
    voiceStop()
}
