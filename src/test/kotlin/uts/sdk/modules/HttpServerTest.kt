package uts.sdk.modules

import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uts.sdk.modules.uksHttpServer.HttpServerOptionsJSONObject
import uts.sdk.modules.uksHttpServer.HttpServerResult
import uts.sdk.modules.uksHttpServer.httpServerStartByJs
import uts.sdk.modules.uksHttpServer.httpServerStopByJs
import uts.sdk.modules.uksHttpServer.isPortAvailableByJs
import java.io.IOException
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HttpServerTest {
    private val results = mutableListOf<Pair<String, HttpServerResult>>()

    private fun start(root: String, port: Int) = httpServerStartByJs(HttpServerOptionsJSONObject().apply {
        documentRoot = root
        this.port = port
        success = UTSCallback { results.add("success" to it[0] as HttpServerResult) }
        fail = UTSCallback { results.add("fail" to it[0] as HttpServerResult) }
    })

    @Test
    fun servesFolderUntilStopped() {
        val root = Files.createTempDirectory("www").toFile()
        val bytes = "<h1>hello</h1>".toByteArray()
        root.resolve("index.html").writeBytes(bytes)
        val port = ServerSocket(0).use { it.localPort }
        start(root.path, port)
        assertEquals("success", results.single().first)
        assertEquals(0, results.single().second.code)
        val url = URL("http://127.0.0.1:$port/index.html")
        assertArrayEquals(bytes, url.readBytes())
        assertFalse(isPortAvailableByJs(port))
        httpServerStopByJs()
        assertTrue(isPortAvailableByJs(port))
        assertTrue(runCatching { url.readBytes() }.exceptionOrNull() is IOException)
    }

    @Test
    fun takenPortFails() {
        ServerSocket(0).use { taken ->
            start(Files.createTempDirectory("www").toString(), taken.localPort)
        }
        assertEquals("fail", results.single().first)
        assertEquals(-1, results.single().second.code)
    }
}
