// Stand-in for the navigation library under the short names UiHelpers.kt calls: a back stack of
// entries (destination with its route pattern, arguments) that navigate and pop change.
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** A destination's route holder: e is the route pattern. */
class RouteInfo(@JvmField val e: String?)

/** A destination: k holds its route pattern. */
open class NavNode(route: String?) {
    @JvmField
    val k = RouteInfo(route)
}

/** The graph destination, skipped when walking back. */
class id2 : NavNode(null)

/** A back stack entry: k its destination, a() its arguments. */
class qc2(@JvmField val k: NavNode, private val arguments: Bundle?) {
    fun a(): Bundle? = arguments

    override fun toString() = k.k.e + (arguments?.let { b -> b.keySet().sorted().map { "$it=${b.get(it)}" } } ?: "")
}

/** The controller's state: z the back stack flow, f the entries, g() the current entry. */
class yc2(graph: qc2) {
    @JvmField
    val z = MutableStateFlow(listOf(graph))

    val f: List<qc2> get() = z.value

    fun g(): qc2? = f.lastOrNull()
}

/** What navigate's options set. */
class NavOptions {
    var launchSingleTop = false
    var popUpTo: String? = null
}

/** A navigation controller over the route patterns its graph declares. */
class nd2(val context: Context) {
    @JvmField
    val b = yc2(qc2(id2(), null))

    var patterns: List<String> = emptyList()

    /** Navigates to [route], matched against the patterns; the options may pop first or keep a single top. */
    fun a(route: String, options: ((Any?) -> Any?)?) {
        val opts = NavOptions().also { options?.invoke(it) }
        val entry = entryFor(route)
        var stack = b.f
        opts.popUpTo?.let { target ->
            val index = if (target == START) stack.indexOfFirst { it.k !is id2 } else stack.indexOfLast { it.k.k.e == target }
            if (index >= 0) stack = stack.subList(0, index + 1)
        }
        val top = stack.last()
        if (opts.launchSingleTop && top.k.k.e == entry.k.k.e && top.toString() == entry.toString()) return
        b.z.value = stack + entry
    }

    /** Pops the current entry; false when only the graph is left. */
    fun c(): Boolean {
        if (b.f.size <= 2) return false
        b.z.value = b.f.dropLast(1)
        return true
    }

    private fun entryFor(route: String): qc2 {
        val uri = Uri.parse("nav://$route")
        val pattern = patterns.firstOrNull { it.substringBefore('?') == route.substringBefore('?') }
            ?: throw IllegalArgumentException("Navigation destination that matches route $route cannot be found")
        val args = Bundle()
        Uri.parse("nav://$pattern").queryParameterNames.forEach { name ->
            uri.getQueryParameter(name)?.let { args.putString(name, it) }
        }
        return qc2(NavNode(pattern), if (pattern.contains('?')) args else null)
    }

    companion object {
        /** popUpTo's target for the graph's start destination. */
        const val START = "depart"
    }
}

/** Creates the controller. */
class od2(private val context: Context) : () -> Any? {
    override fun invoke(): Any? = nd2(context)
}

class jf2

/** The controller's saver parts: this host keeps no saved state, so they hold their functions only. */
class kn1(kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, controller: Any?): Any? = (controller as nd2).b.f.map { it.toString() }
}

class c71(private val context: Context, kind: Byte) : (Any?) -> Any? {
    override fun invoke(saved: Any?): Any? = nd2(context)
}

class ux2(val save: (Any?, Any?) -> Any?, val restore: (Any?) -> Any?, private val kind: Byte)

/** The back stack flow for collection. */
class py2(private val flow: Flow<List<qc2>>) : Flow<Any?> by flow
