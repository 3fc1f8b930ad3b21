package com.draviren.httpserver

import fi.iki.elonen.SimpleWebServer
import java.io.File
import java.io.IOException

object SimpleHTTPServer {
    private var server: SimpleWebServer? = null

    /** Serves the files under documentRoot on port; false when it can't listen there. */
    fun start(port: Int, documentRoot: String): Boolean {
        val starting = SimpleWebServer(null, port, File(documentRoot), true)
        try {
            starting.start()
        } catch (e: IOException) {
            return false
        }
        server = starting
        return true
    }

    /** Stops the running server; false when none runs. */
    fun stop(): Boolean {
        val running = server ?: return false
        running.stop()
        server = null
        return true
    }
}
