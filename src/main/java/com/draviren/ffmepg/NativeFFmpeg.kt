package com.draviren.ffmepg

import org.bytedeco.ffmpeg.ffmpeg
import org.bytedeco.javacpp.Loader
import kotlin.concurrent.thread

object NativeFFmpeg {
    // A "quoted" or 'quoted' argument is kept whole; the rest is split at spaces.
    private val ARGUMENT = Regex("\"([^\"]*)\"|'([^']*)'|\\S+")

    @Volatile
    private var process: Process? = null

    /**
     * Runs ffmpeg with the arguments in cmd on a background thread. onProgress gets the media time
     * processed so far, in seconds; onComplete gets ffmpeg's exit code, 0 on success.
     */
    fun executeAsync(cmd: String, onComplete: (Int) -> Unit, onProgress: (Double) -> Unit) {
        val args = ARGUMENT.findAll(cmd).map { it.groups[1]?.value ?: it.groups[2]?.value ?: it.value }
        thread {
            val code = try {
                val program = Loader.load(ffmpeg::class.java)
                val options = listOf(program, "-hide_banner", "-nostdin", "-nostats", "-progress", "pipe:1")
                val running = ProcessBuilder(options + args).redirectError(ProcessBuilder.Redirect.INHERIT).start()
                process = running
                running.inputStream.bufferedReader().forEachLine { line ->
                    if (line.startsWith("out_time_us=")) {
                        line.substringAfter('=').toLongOrNull()?.let { onProgress(it / 1e6) }
                    }
                }
                running.waitFor()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            process = null
            onComplete(code)
        }
    }

    /**
     * Kills the running command, whose onComplete then gets a non-zero code: ffmpeg goes on after
     * a SIGTERM.
     */
    fun cancel() {
        process?.toHandle()?.destroyForcibly()
    }
}
