// Stand-in for DCloud's uni-app parent container: the host hands one to each component.
package io.dcloud.feature.uniapp.ui.component

open class AbsVContainer<T>
