package uts.sdk.modules.voicePlayer

import android.media.AudioFormat
import android.media.AudioTrack
import io.dcloud.uts.console
import okhttp3.WebSocket

/**
 * Owns one playback session: a streaming 16 kHz mono 16-bit PCM AudioTrack that starts playing at
 * construction, and the WebSocket feeding it. Flags make result reporting and cleanup happen at
 * most once. success and fail call the caller's own callback and then complete. cleanup stops and
 * releases the track and closes the socket.
 */
open class Holder(open var voiceOptions: VoicePlayInfo) {
    open lateinit var audioTrack: AudioTrack
    open var webSocket: WebSocket? = null
    private var hasSucc = false
    private var hasFail = false
    private var hasClean = false

    init {
        val sampleRate = 16000
        val channelConfig = AudioFormat.CHANNEL_OUT_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        val bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)

        audioTrack = AudioTrack.Builder()
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(audioFormat)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelConfig)
                    .build()
            )
            .setBufferSizeInBytes(bufferSize * 2)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()

        // The track is already playing before any data arrives, so samples the listener writes
        // later in stream mode are queued straight for output.
        audioTrack.play()
    }

  open fun success(message: String){
    // Only the first of success or fail is reported, then complete with the same result; later
    // calls are ignored.
    if(!hasSucc && !hasFail) {
        val result = VoicePlayResult(0, message)
        voiceOptions.success?.invoke(result)
        voiceOptions.complete?.invoke(result)
        hasSucc = true
    }
  }
  /**
   * Reports code -1 under the same once-only rule as success, because both check the same two
   * flags.
   */
  open fun fail(message: String){
    if(!hasSucc && !hasFail) {
        val result = VoicePlayResult(-1, message)
        voiceOptions.fail?.invoke(result)
        voiceOptions.complete?.invoke(result)
        hasFail = true
    }
  }
  open fun cleanup() {
    if (!hasClean) {
        // The flag is set before releasing anything, so a second call does nothing even if the
        // first call threw.
        hasClean = true
        try {
            audioTrack.stop()
            audioTrack.release()
            // 1000 is the WebSocket normal-closure code. A null socket means onOpen never ran, so
            // there is nothing to close.
            webSocket?.close(1000, "正常关闭")

        } catch (e: Throwable) {
            console.error("清理资源失败:", e)
        }
    }
  }
}
