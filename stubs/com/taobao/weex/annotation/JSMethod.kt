// Stand-in for Weex's annotation that marks a component's methods callable from JS.
package com.taobao.weex.annotation

annotation class JSMethod(val uiThread: Boolean = true)
