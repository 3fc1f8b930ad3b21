/*
 * JSON-backed start options whose handlers are UTS callbacks; reading documentRoot or port before
 * they are set throws.
 */
package uts.sdk.modules.uksHttpServer

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class HttpServerOptionsJSONObject() : UTSJSONObject() {
	lateinit var documentRoot:String
	lateinit var port:Number
	var success: UTSCallback? = null
	var fail: UTSCallback? = null
}
