// Stand-in for the TTS WebSocket server that voicePlayer talks to, which can't be had here: for each
// request it speaks payload.text.text with espeak-ng (voice_id as its voice), resamples it with sox
// to a 16 kHz mono 16-bit WAV, sends that as binary frames, then {"event":"task-finished"}.
package tts

import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import java.io.File
import java.net.InetAddress

class TtsServer {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(Speaker())
        }
    }

    /** The WAV that the last request was answered with. */
    @Volatile
    var lastWav: ByteArray? = null

    /** Listens on a free loopback port; returns its ws:// URL. */
    fun start(): String {
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString().replaceFirst("http", "ws")
    }

    fun shutdown() = server.shutdown()

    private inner class Speaker : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val task = JSONObject(text)
            val wav = speak(task.getString("voice_id"), task.getJSONObject("payload").getJSONObject("text").getString("text"))
            lastWav = wav
            for (start in wav.indices step 4096) {
                webSocket.send(wav.toByteString(start, minOf(4096, wav.size - start)))
            }
            webSocket.send("{\"event\":\"task-finished\"}")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }
    }

    private fun speak(voice: String, text: String): ByteArray {
        val spoken = File.createTempFile("tts", ".wav")
        val resampled = File.createTempFile("tts16k", ".wav")
        try {
            run("espeak-ng", "-v", voice, "-w", spoken.path, text)
            run("sox", spoken.path, "-r", "16000", "-c", "1", "-b", "16", resampled.path)
            return resampled.readBytes()
        } finally {
            spoken.delete()
            resampled.delete()
        }
    }

    private fun run(vararg command: String) {
        val code = ProcessBuilder(*command).inheritIO().start().waitFor()
        check(code == 0) { "${command[0]} exited with $code" }
    }
}
