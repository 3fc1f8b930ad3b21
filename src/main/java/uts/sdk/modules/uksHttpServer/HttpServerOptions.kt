/*
 * Start options: documentRoot and port are required, and success and fail optionally receive an
 * HttpServerResult.
 */
package uts.sdk.modules.uksHttpServer

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class HttpServerOptions(
	@JsonNotNull
	var documentRoot:String,
	@JsonNotNull
	var port:Number,
	var success: ((res: HttpServerResult) -> Unit)? = null,
	var fail: ((res: HttpServerResult) -> Unit)? = null,
) : UTSObject()
