// Stand-in for DCloud's uni-app page instance: the context that its components show in, and the
// listener that receives what they emit.
package io.dcloud.feature.uniapp

import android.content.Context

open class UniSDKInstance(val context: Context, var eventListener: ((String, Any?) -> Unit)? = null)
