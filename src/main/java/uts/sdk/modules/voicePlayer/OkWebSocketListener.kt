/*
 * Drives one playback session over a WebSocket. On open it sends a task naming the voice and the
 * text. Binary frames are written to the holder's AudioTrack as PCM. A task-finished text event
 * ends the session through success and then cleanup. Any error ends it through fail and then
 * cleanup.
 */
package uts.sdk.modules.voicePlayer

import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.utsArrayOf
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

open class OkWebSocketListener(open var holder: Holder) : WebSocketListener() {
    open var isPlaying = false
    open var headerSkipped = false

    override fun onOpen(webSocket: WebSocket, response: Response) {
        holder.webSocket = webSocket
        val voiceId = holder.voiceOptions.voiceId
        val voiceText = holder.voiceOptions.text
        // The anonymous object's fields serialize to voice_id and a payload whose text object
        // holds a text entry.
        val runTask: UTSJSONObject = object : UTSJSONObject() {
          var voice_id: String = voiceId
          var payload: UTSJSONObject = object : UTSJSONObject() {
            var text: UTSJSONObject = UTSJSONObject(Map<String, Any?>(utsArrayOf(
              utsArrayOf("text", voiceText)
          )))
          }
        }

        webSocket.send(JSON.stringify(runTask))
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        try {
            val chunk = bytes.toByteArray()
            // Only the first binary frame loses its first 44 bytes. A first frame shorter than 44
            // bytes makes copyOfRange throw, which fails the session.
            if (!headerSkipped) {
              headerSkipped = true
              // For a 1000-byte first frame this writes bytes 44 to 999, which is 956 bytes.
              val processed = chunk.copyOfRange(44, chunk.size)
              holder.audioTrack.write(processed, 0, processed.size)
            } else {
              holder.audioTrack.write(chunk, 0, chunk.size)
            }
        } catch (e: Throwable) {
            holder.fail("WS错误: ${e.message}")
            holder.cleanup()
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        try {
            val json = JSON.parse<UTSJSONObject>(text)
            // Text messages with any other event, or with no event, are ignored and playback
            // continues.
            if (json != null && json.get("event") == "task-finished") {
                holder.success("播放完成")
                holder.cleanup()
            }
        } catch (e: Throwable) {
            holder.fail("WS错误: ${e.message}")
            holder.cleanup()
        }
    }

    /**
     * The error is routed through fail, so it is reported only if neither success nor fail has
     * already run.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        holder.fail("WS错误: ${t.message}")
        holder.cleanup()
    }
}
