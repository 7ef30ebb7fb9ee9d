// Stand-in for the navigation library that UiHelpers.kt calls: a back stack of
// entries (destination with its route pattern, arguments) that navigate and pop change.
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** A destination's route holder: route is the route pattern. */
class RouteInfo(@JvmField val route: String?)

open class NavDestination(route: String?) {
    @JvmField
    val routeInfo = RouteInfo(route)
}

/** The graph destination, skipped when walking back. */
class NavGraph : NavDestination(null)

class NavBackStackEntry(@JvmField val destination: NavDestination, val arguments: Bundle?) {
    override fun toString() = destination.routeInfo.route + (arguments?.let { b -> b.keySet().sorted().map { "$it=${b.get(it)}" } } ?: "")
}

/** The controller's state: the back stack flow, its entries and the current entry. */
class NavControllerState(graph: NavBackStackEntry) {
    @JvmField
    val currentBackStack = MutableStateFlow(listOf(graph))

    val backStack: List<NavBackStackEntry> get() = currentBackStack.value

    fun currentBackStackEntry(): NavBackStackEntry? = backStack.lastOrNull()
}

/** What navigate's options set. */
class NavOptions {
    var launchSingleTop = false
    var popUpTo: String? = null
}

/** A navigation controller over the route patterns its graph declares. */
class NavController(val context: Context) {
    @JvmField
    val state = NavControllerState(NavBackStackEntry(NavGraph(), null))

    var patterns: List<String> = emptyList()

    /** Navigates to [route], matched against the patterns; the options may pop first or keep a single top. */
    fun navigate(route: String, options: ((Any?) -> Any?)?) {
        val opts = NavOptions().also { options?.invoke(it) }
        val entry = entryFor(route)
        var stack = state.backStack
        opts.popUpTo?.let { target ->
            val index = if (target == START) stack.indexOfFirst { it.destination !is NavGraph }
            else stack.indexOfLast { it.destination.routeInfo.route == target }
            if (index >= 0) stack = stack.subList(0, index + 1)
        }
        val top = stack.last()
        if (opts.launchSingleTop && top.destination.routeInfo.route == entry.destination.routeInfo.route && top.toString() == entry.toString()) return
        state.currentBackStack.value = stack + entry
    }

    /** Pops the current entry; false when only the graph is left. */
    fun popBackStack(): Boolean {
        if (state.backStack.size <= 2) return false
        state.currentBackStack.value = state.backStack.dropLast(1)
        return true
    }

    private fun entryFor(route: String): NavBackStackEntry {
        val uri = Uri.parse("nav://$route")
        val pattern = patterns.firstOrNull { it.substringBefore('?') == route.substringBefore('?') }
            ?: throw IllegalArgumentException("Navigation destination that matches route $route cannot be found")
        val args = Bundle()
        Uri.parse("nav://$pattern").queryParameterNames.forEach { name ->
            uri.getQueryParameter(name)?.let { args.putString(name, it) }
        }
        return NavBackStackEntry(NavDestination(pattern), if (pattern.contains('?')) args else null)
    }

    companion object {
        /** popUpTo's target for the graph's start destination. */
        const val START = "depart"
    }
}

/** Creates the controller. */
class NavControllerFactory(private val context: Context) : () -> Any? {
    override fun invoke(): Any? = NavController(context)
}

class Navigator

/** The controller's saver parts: this host keeps no saved state, so they hold their functions only. */
class SaveNavController(kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, controller: Any?): Any? = (controller as NavController).state.backStack.map { it.toString() }
}

class RestoreNavController(private val context: Context, kind: Byte) : (Any?) -> Any? {
    override fun invoke(saved: Any?): Any? = NavController(context)
}

class Saver(val save: (Any?, Any?) -> Any?, val restore: (Any?) -> Any?, private val kind: Byte)

/** The back stack flow for collection. */
class BackStackFlow(private val flow: Flow<List<NavBackStackEntry>>) : Flow<Any?> by flow
