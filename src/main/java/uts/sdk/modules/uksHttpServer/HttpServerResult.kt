/*
 * Start outcome: code 0 with a success message, or -1 with a failure message.
 */
package uts.sdk.modules.uksHttpServer

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class HttpServerResult(
	@JsonNotNull
	var code:Number,
	@JsonNotNull
	var data:String
) : UTSObject()
