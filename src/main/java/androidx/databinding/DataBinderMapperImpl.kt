package androidx.databinding

import android.view.View

/**
 * What the data-binding compiler makes in an app: layout id to binding. Each layout `a_b_c` is
 * bound by `com.topjohnwu.magisk.databinding.ABCBindingImpl`; a class merged from two layouts
 * takes the class id of the layout in [MERGED].
 */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding {
        val name = view.resources.getResourceEntryName(layoutId)
        val merged = MERGED[name]
        val cls = Class.forName(PACKAGE + (merged?.first ?: className(name)))
        return if (merged != null) {
            cls.getConstructor(View::class.java, Int::class.javaPrimitiveType).newInstance(view, merged.second)
        } else {
            val withView = cls.constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(View::class.java)) }
            withView?.newInstance(view)
                ?: cls.getConstructor(DataBindingComponent::class.java, View::class.java).newInstance(component, view)
        } as ViewDataBinding
    }

    companion object {
        private const val PACKAGE = "com.topjohnwu.magisk.databinding."
        private val MERGED = mapOf(
            "item_console_md2" to ("ItemConsoleMd2BindingImpl" to 0),
            "item_log_line" to ("ItemConsoleMd2BindingImpl" to 1),
            "item_module_download" to ("ItemModuleDownloadBindingImpl" to 0),
        )

        fun className(layout: String) =
            layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
    }
}
