// Stand-in for DCloud's uni-app component base (io.dcloud.uts.component): only the members that
// the components and their host call.
package io.dcloud.uts.component

import android.content.Context
import android.view.View
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer

class UTSSize(var width: Number, var height: Number)

abstract class UTSComponent<T : View>(
    private val instance: UniSDKInstance,
    parent: AbsVContainer<*>,
    componentData: AbsComponentData<*>
) {
    val `$androidContext`: Context? get() = instance.context

    fun `$emit`(event: String, detail: Any?) {
        instance.eventListener?.invoke(event, detail)
    }

    /** What the host does when it mounts the component: its view, through the lifecycle. */
    fun mount(): T {
        created()
        NVBeforeLoad()
        val view = NVLoad()
        NVLoaded()
        NVMeasure(UTSSize(view.width, view.height))
        NVLayouted()
        return view
    }

    fun unmount() {
        NVBeforeUnload()
        NVUnloaded()
        unmounted()
    }

    abstract fun NVLoad(): T
    open fun NVLoaded() {}
    open fun NVUnloaded() {}
    open fun NVBeforeLoad() {}
    open fun NVBeforeUnload() {}
    open fun created() {}
    open fun unmounted() {}
    open fun NVLayouted() {}
    open fun NVMeasure(size: UTSSize): UTSSize? = size
}
