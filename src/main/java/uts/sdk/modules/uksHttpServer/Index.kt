/*
 * Starts and stops a SimpleHTTPServer and checks whether a port can be bound. Start reports
 * through its options' success or fail handler, stop only logs, and the ByJs functions adapt JSON
 * options to the typed versions.
 */
package uts.sdk.modules.uksHttpServer

import com.draviren.httpserver.SimpleHTTPServer
import io.dcloud.uts.Map
import io.dcloud.uts.utsArrayOf
import io.dcloud.uts.console
import java.io.IOException
import java.net.ServerSocket

val HttpServerErrors = Map<Number, String>(utsArrayOf(
    utsArrayOf(9010001, "custom error mseeage1"),
    utsArrayOf(9010002, "custom error mseeage2")
))

public val httpServerStart = fun (options: HttpServerOptions):Unit {
	console.log("documentRoot: ", options.documentRoot)
	console.log("port: ", options.port)
	var result: HttpServerResult
	if (SimpleHTTPServer.start(options.port.toInt(), options.documentRoot)) {
		result = HttpServerResult(0,"HttpServer开启成功")
		options.success?.invoke(result)
	}else {
		result = HttpServerResult(-1,"HttpServer开启失败")
		options.fail?.invoke(result)
	}
}

public val httpServerStop = fun ():Unit {
	if (SimpleHTTPServer.stop()) {
		console.log("HttpServer停止成功")
	}else {
		console.log("HttpServer停止失败")
	}
}

/**
 * Binds a socket and closes it at once; a bind IOException means the port is busy, and port 0
 * binds any free port and returns true.
 */
public val isPortAvailable = fun (port: Number):Boolean {
    return try {
        ServerSocket(port.toInt()).close()
        true
    } catch (e: IOException) {
        false
    }
}


/**
 * Absent JS callbacks are skipped by the safe calls, but an unset documentRoot or port throws when
 * it is read here.
 */
fun httpServerStartByJs(options: HttpServerOptionsJSONObject):Unit {
	httpServerStart(HttpServerOptions(
		options.documentRoot,
		options.port,
		{ res: HttpServerResult -> options.success?.invoke(res) },
		{ res: HttpServerResult -> options.fail?.invoke(res) },
	))
}


fun httpServerStopByJs():Unit {
	httpServerStop()
}

fun isPortAvailableByJs(port: Number):Boolean {
	return isPortAvailable(port)
}
