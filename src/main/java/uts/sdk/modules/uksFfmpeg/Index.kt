/*
 * Exposes NativeFFmpeg's asynchronous execution and cancellation in two forms: one for Kotlin
 * lambdas and one for UTS callbacks, which are adapted to typed lambdas before being passed on.
 */
package uts.sdk.modules.uksFfmpeg

import com.draviren.ffmepg.NativeFFmpeg
import io.dcloud.uts.UTSCallback

fun ffmpegExecuteAsync(
    cmd: String, // 明确指定类型
    onComplete: (Int) -> Unit,
    onProgress: (Double) -> Unit
) {
    NativeFFmpeg.executeAsync(cmd, onComplete, onProgress)
}


fun ffmpegCancel() {
    NativeFFmpeg.cancel()
}

// 复用回调上已有的 fnJS，否则创建一个并缓存到 fnJS
fun ffmpegExecuteAsyncByJs(
    cmd: String,
    onComplete: UTSCallback,
    onProgress: UTSCallback
) {
    // Each wrapper forwards its argument to invoke, so completion receives the Int code and
    // progress receives the Double value.
    ffmpegExecuteAsync(
        cmd,
        (onComplete.fnJS ?: run {
            onComplete.fnJS = { code: Int ->
                onComplete.invoke(code)
            }
            onComplete.fnJS
        }) as (code: Int) -> Unit,
        (onProgress.fnJS ?: run {
            onProgress.fnJS = { procTime: Double ->
                onProgress.invoke(procTime)
            }
            onProgress.fnJS
        }) as (procTime: Double) -> Unit
    )
}

// 添加 JS 可调用的方法
fun ffmpegCancelByJs() {
    ffmpegCancel()
}
