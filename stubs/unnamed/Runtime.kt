// Stand-in for the Compose runtime under the short names UiHelpers.kt calls: one recording composer
// that keeps remembered slots between passes, groups, composition locals, state and effects, and a
// host that runs a root function, re-runs it when a state changes and records what the screen shows.
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch


/** The empty-slot marker. */
object b30 {
    @JvmField
    val a: Any = object {
        override fun toString() = "Empty"
    }
}

/** A node of what the screen shows: its kind, text, click and value callbacks, and children. */
class UiNode(var kind: String) {
    var text: String? = null
    var enabled = true
    var onClick: (() -> Unit)? = null
    var onValue: ((Any?) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var value: Any? = null
    val children = ArrayList<UiNode>()

    fun print(out: StringBuilder = StringBuilder(), indent: String = ""): String {
        out.append(indent).append(kind)
        if (!enabled) out.append(" [inactif]")
        if (text != null) out.append(" \"").append(text).append('"')
        if (value != null) out.append(" = ").append(value)
        out.append('\n')
        children.forEach { it.print(out, "$indent  ") }
        return out.toString()
    }

    fun all(): List<UiNode> = listOf(this) + children.flatMap { it.all() }

    /** The node itself when its kind, its text or a child's text is [label]. */
    fun find(label: String): UiNode? =
        all().firstOrNull { it.kind == label || it.text == label || it.children.any { c -> c.kind == "texte" && c.text == label } }
}

/** A remembered group of the composition: its slots, its child groups, its scope and its node. */
class SlotGroup(val key: Any?) {
    val slots = ArrayList<Any?>()
    val children = HashMap<Pair<Any?, Int>, SlotGroup>()
    val seen = HashMap<Any?, Int>()
    var pos = 0
    var fresh = true
    var scope: xz2? = null
    var node: UiNode? = null
    var isNode = false

    /** Leaving the composition: its effects and those of its children are disposed. */
    fun forget() {
        slots.forEach { (it as? EffectSlot)?.end() }
        children.values.forEach(SlotGroup::forget)
    }

    /** Forgets the children that this pass did not visit. */
    fun sweep() = children.entries.removeIf { (key, child) ->
        val gone = key.second > (seen[key.first] ?: 0)
        if (gone) child.forget()
        gone
    }
}

/** The composer: each pass walks the groups again, reading and writing their slots in order. */
class j51(val composition: e51, private val root: SlotGroup, rootNode: UiNode, locals: Map<Any, Any?>) {
    private val groups = arrayListOf(root)
    private val nodes = arrayListOf(rootNode)
    private val scopes = ArrayList<xz2>()
    private val providers = arrayListOf(locals)

    init {
        root.pos = 0
        root.seen.clear()
        rootNode.children.clear()
    }

    private val top get() = groups.last()
    val currentNode: UiNode get() = nodes.last()
    val currentScope: xz2? get() = scopes.lastOrNull()

    /** Inserting: the current group was created in this pass. */
    val S: Boolean get() = top.fresh

    /** The compound key of the current group path. */
    val T: Int get() = groups.fold(17) { acc, g -> acc * 31 + (g.key?.hashCode() ?: 0) }

    private fun start(key: Any?): SlotGroup {
        val parent = top
        val occurrence = parent.seen.merge(key, 1, Int::plus)!!
        val existing = parent.children[key to occurrence]
        val group = existing ?: SlotGroup(key).also { parent.children[key to occurrence] = it }
        group.fresh = existing == null
        group.pos = 0
        group.seen.clear()
        groups.add(group)
        return group
    }

    private fun end(): SlotGroup {
        val group = groups.removeAt(groups.size - 1)
        group.fresh = false
        group.sweep()
        return group
    }

    fun K(): Any? {
        val g = top
        if (g.pos >= g.slots.size) g.slots.add(b30.a)
        return g.slots[g.pos++]
    }

    fun f0(value: Any?) {
        top.slots[top.pos - 1] = value
    }

    fun f(value: Any?): Boolean {
        val old = K()
        if (old === b30.a || old != value) {
            f0(value)
            return true
        }
        return false
    }

    fun h(value: Any?): Boolean {
        val old = K()
        if (old !== value) {
            f0(value)
            return true
        }
        return false
    }

    fun g(value: Boolean): Boolean = f(value)

    fun d(value: Int): Boolean = f(value)

    /** Opens a restart group with its recompose scope. */
    fun W(key: Int): j51 {
        val group = start(key)
        val scope = group.scope ?: xz2(composition).also { group.scope = it }
        scopes.add(scope)
        return this
    }

    fun r(): xz2? {
        end()
        return scopes.removeAt(scopes.size - 1)
    }

    /** This composer re-runs every group in each pass, since it records the screen anew: nothing is skipped. */
    fun N(flags: Int, changed: Boolean): Boolean = true

    /** Skipping to the group end keeps what the group recorded: with nothing skipped, there is nothing to keep. */
    fun Q() {}

    fun V(key: Int) {
        start(key)
    }

    fun p(isNode: Boolean) {
        val group = end()
        if (isNode || group.isNode) nodes.removeAt(nodes.size - 1)
    }

    fun R(key: Int, kind: Int, objectKey: Any?, data: Any?) {
        start(key to objectKey)
    }

    /** Defaults group. */
    fun S() {
        start(-127)
    }

    fun q() {
        end()
    }

    fun x(): Boolean = false

    /** Opens a node group; k or i0 then places its node. */
    fun Y() {
        start(125).isNode = true
    }

    fun k(factory: Any?) {
        @Suppress("UNCHECKED_CAST")
        top.node = (factory as () -> Any?)() as UiNode
        i0()
    }

    fun i0() {
        val node = top.node ?: UiNode("noeud").also { top.node = it }
        node.children.clear()
        nodes.last().children.add(node)
        nodes.add(node)
    }

    fun b(setter: Any?, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (setter as (Any?, Any?) -> Any?)(currentNode, value)
    }

    fun j(local: Any?): Any? {
        val l = local as CompositionLocal
        for (map in providers.asReversed()) if (map.containsKey(l)) return map[l]
        return l.default()
    }

    fun l(): Map<Any, Any?> = providers.fold(HashMap()) { acc, m -> acc.putAll(m); acc }

    fun provide(values: Array<tx2>, content: () -> Unit) {
        providers.add(values.associate { it.local to it.value })
        try {
            content()
        } finally {
            providers.removeAt(providers.size - 1)
        }
    }

    /** Records a node at this place and runs [content] inside it. */
    fun emit(kind: String, text: String? = null, content: (() -> Unit)? = null): UiNode {
        Y()
        if (S) k({ UiNode(kind) }) else i0()
        val node = currentNode
        node.kind = kind
        node.text = text
        node.enabled = true
        node.onClick = null
        node.onValue = null
        node.onDismiss = null
        node.value = null
        content?.invoke()
        p(true)
        return node
    }

    /** Runs [effect] after this pass when its keys are new or changed, disposing the previous run. */
    fun effect(keys: List<Any?>, effect: () -> (() -> Unit)) {
        val held = K() as? EffectSlot
        if (held == null || held.keys != keys) {
            held?.end()
            val slot = EffectSlot(keys)
            f0(slot)
            composition.onDispose(slot::end)
            composition.later { slot.dispose = effect() }
        }
    }
}

class EffectSlot(val keys: List<Any?>) {
    var dispose: (() -> Unit)? = null

    /** Disposes the run once. */
    fun end() {
        dispose?.invoke()
        dispose = null
    }
}

/** A recompose scope: d is its restart lambda, a its composition. */
class xz2(@JvmField var a: e51?) {
    @JvmField
    var d: ((Any?, Any?) -> Any?)? = null
}

/** A composition: invalidating one of its scopes schedules a new pass. */
class e51(val onInvalidate: () -> Unit) {
    val scope = CoroutineScope(SupervisorJob() + mainDispatcher())
    private val disposers = ArrayList<() -> Unit>()
    private val queued = ArrayList<() -> Unit>()

    fun s(scope: xz2, instance: Any?): Any {
        onInvalidate()
        return true
    }

    fun onDispose(block: () -> Unit) {
        disposers.add(block)
    }

    fun later(block: () -> Unit) {
        queued.add(block)
    }

    /** Runs the effects recorded by the last pass. */
    fun applyEffects() {
        while (queued.isNotEmpty()) queued.removeAt(0)()
    }

    fun dispose() {
        disposers.forEach { it() }
        disposers.clear()
        scope.cancel()
    }
}

/** Runs [content] as a composition, again after each state change, and keeps what it shows. */
class ComposeHost(private val locals: Map<Any, Any?>, private val content: (j51, Int) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val rootGroup = SlotGroup("racine")
    val root = UiNode("ecran")
    private var scheduled = false
    val composition = e51 { schedule() }
    private val listener: () -> Unit = { schedule() }

    init {
        StateObservers.listeners.add(listener)
    }

    private var composing = false

    /** A change during a pass is already in what the pass records, so only later ones schedule a pass. */
    private fun schedule() {
        if (scheduled || composing) return
        scheduled = true
        handler.post {
            scheduled = false
            compose()
        }
    }

    fun compose() {
        composing = true
        try {
            content(j51(composition, rootGroup, root, locals), 0)
            rootGroup.sweep()
        } finally {
            composing = false
        }
        composition.applyEffects()
    }

    fun print(): String = root.print()

    /** What a person reaches: the topmost dialog while one shows, else the whole screen. */
    fun front(): UiNode = root.all().lastOrNull { it.kind == "dialogue" } ?: root

    fun click(label: String) {
        val node = front().find(label) ?: error("Rien a l'ecran sous \"$label\":\n${print()}")
        check(node.enabled) { "\"$label\" est inactif" }
        node.onClick!!()
    }

    /** The back action: the topmost dialog is asked to close. */
    fun back() {
        front().onDismiss?.invoke()
    }

    fun dispose() {
        StateObservers.listeners.remove(listener)
        composition.dispose()
    }
}

/** A dispatcher on the main looper as it is now, which a test host may replace between runs. */
fun mainDispatcher() = Handler(Looper.getMainLooper()).asCoroutineDispatcher()

/** Listeners told of every state write. */
object StateObservers {
    val listeners = CopyOnWriteArrayList<() -> Unit>()
}

/** A read-only state. */
interface al3 {
    fun getValue(): Any?
}

/** A mutable state; a write of a new value tells the hosts. */
open class ib2(private var current: Any?) : al3 {
    override fun getValue(): Any? = current

    open fun setValue(value: Any?) {
        if (value == current) return
        current = value
        StateObservers.listeners.forEach { it() }
    }
}

object de2 {
    @JvmStatic
    fun m(value: Any?): ib2 = ib2(value)

    /** Remembered state updated to [value] on each pass. */
    @JvmStatic
    fun q(value: Any?, composer: j51): ib2 {
        var state = composer.K()
        if (state === b30.a) {
            state = ib2(value)
            composer.f0(state)
        }
        (state as ib2).setValue(value)
        return state
    }
}

/** Remember-saveable: this host keeps no saved state across activities, so it remembers the value. */
object pc2 {
    @JvmStatic
    fun m(inputs: Array<out Any?>, init: () -> Any?, composer: j51): Any? = o(inputs, null, init, composer, 0)

    @JvmStatic
    fun o(inputs: Array<out Any?>, saver: Any?, init: () -> Any?, composer: j51, changed: Int): Any? {
        var value = composer.K()
        if (value === b30.a) {
            value = init()
            composer.f0(value)
        }
        return value
    }
}

/** A flow collected into a remembered state. */
fun collectAsState(flow: Flow<Any?>, initial: Any?, composer: j51): ib2 {
    var state = composer.K()
    if (state === b30.a) {
        state = ib2(initial)
        composer.f0(state)
    }
    val target = state as ib2
    composer.effect(listOf(flow)) {
        val job = composition(composer).scope.launch { flow.collect { target.setValue(it) } }
        return@effect { job.cancel() }
    }
    return target
}

private fun composition(composer: j51) = composer.composition

/** Disposable and launched effects. */
object pj {
    @JvmStatic
    fun a(key: Any?, effect: (Any?) -> Any?, composer: j51) = run(listOf(key), effect, composer)

    @JvmStatic
    fun b(key1: Any?, key2: Any?, effect: (Any?) -> Any?, composer: j51) = run(listOf(key1, key2), effect, composer)

    private fun run(keys: List<Any?>, effect: (Any?) -> Any?, composer: j51) {
        composer.effect(keys) {
            val result = effect(DisposableEffectScope)
            return@effect { (result as? EffectDisposal)?.dispose?.invoke(); Unit }
        }
    }

    /** Launches the suspend block [block] for this key, cancelling the previous run. */
    @JvmStatic
    fun d(block: (Any?, Any?) -> Any?, composer: j51, key: Any?) {
        composer.effect(listOf(key)) {
            val job: Job = composer.composition.scope.launch {
                suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block(this, cont) }
            }
            return@effect { job.cancel() }
        }
    }
}

object DisposableEffectScope

/** What a disposable effect returns: run when its keys change or the composition ends. */
class EffectDisposal(val dispose: () -> Unit)

/** A composition local with its default value. */
class CompositionLocal(val name: String, val default: () -> Any? = { null }) {
    fun a(value: Any?): tx2 = tx2(this, value)

    override fun toString() = name
}

/** A provided local value. */
class tx2(val local: CompositionLocal, val value: Any?)

/** A remembered composable lambda: it records the scopes that call it, so a new block invalidates them. */
class q10(val key: Int, @JvmField var k: Boolean, @JvmField var l: Function<Any?>?) :
    (Any?, Any?) -> Any?, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    var m: xz2? = null

    @JvmField
    var n: MutableList<Any?>? = null

    private fun track(composer: Any?) {
        if (!k) return
        val scope = (composer as j51).currentScope ?: return
        if (m == null || m === scope) {
            m = scope
        } else {
            val list = n ?: ArrayList<Any?>().also { n = it }
            if (scope !in list) list.add(scope)
        }
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        track(composer)
        return call2(l, composer, changed)
    }

    override fun invoke(a: Any?, composer: Any?, changed: Any?): Any? {
        track(composer)
        return call3(l, a, composer, changed)
    }

    override fun invoke(a: Any?, b: Any?, composer: Any?, changed: Any?): Any? {
        track(composer)
        return call4(l, a, b, composer, changed)
    }
}

// Calls through the JVM interface, since a Kotlin cast to a function type checks a single arity and
// lambdas of several arities (q10, merged lambda classes) have more than one.
@Suppress("UNCHECKED_CAST")
fun call2(f: Any?, a: Any?, b: Any?): Any? =
    (Function2::class.java as Class<Function2<Any?, Any?, Any?>>).cast(f)!!.invoke(a, b)

@Suppress("UNCHECKED_CAST")
fun call3(f: Any?, a: Any?, b: Any?, c: Any?): Any? =
    (Function3::class.java as Class<Function3<Any?, Any?, Any?, Any?>>).cast(f)!!.invoke(a, b, c)

@Suppress("UNCHECKED_CAST")
fun call4(f: Any?, a: Any?, b: Any?, c: Any?, d: Any?): Any? =
    (Function4::class.java as Class<Function4<Any?, Any?, Any?, Any?, Any?>>).cast(f)!!.invoke(a, b, c, d)
