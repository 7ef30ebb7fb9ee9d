// Stand-in for the Compose runtime that UiHelpers.kt calls: one recording composer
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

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
    var scope: RecomposeScope? = null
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
class Composer(val composition: Composition, private val root: SlotGroup, rootNode: UiNode, locals: Map<Any, Any?>) {
    private val groups = arrayListOf(root)
    private val nodes = arrayListOf(rootNode)
    private val scopes = ArrayList<RecomposeScope>()
    private val providers = arrayListOf(locals)

    init {
        root.pos = 0
        root.seen.clear()
        rootNode.children.clear()
    }

    private val top get() = groups.last()
    val currentNode: UiNode get() = nodes.last()
    val currentScope: RecomposeScope? get() = scopes.lastOrNull()

    /** Inserting: the current group was created in this pass. */
    val inserting: Boolean get() = top.fresh

    /** The compound key of the current group path. */
    val compoundKeyHash: Int get() = groups.fold(17) { acc, g -> acc * 31 + (g.key?.hashCode() ?: 0) }

    private fun startGroup(key: Any?): SlotGroup {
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

    private fun endGroup(): SlotGroup {
        val group = groups.removeAt(groups.size - 1)
        group.fresh = false
        group.sweep()
        return group
    }

    fun rememberedValue(): Any? {
        val g = top
        if (g.pos >= g.slots.size) g.slots.add(Composer.Empty)
        return g.slots[g.pos++]
    }

    fun updateRememberedValue(value: Any?) {
        top.slots[top.pos - 1] = value
    }

    fun changed(value: Any?): Boolean {
        val old = rememberedValue()
        if (old === Empty || old != value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }

    fun changedInstance(value: Any?): Boolean {
        val old = rememberedValue()
        if (old !== value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }

    fun changed(value: Boolean): Boolean = changed(value as Any?)

    fun changed(value: Int): Boolean = changed(value as Any?)

    /** Opens a restart group with its recompose scope. */
    fun startRestartGroup(key: Int): Composer {
        val group = startGroup(key)
        val scope = group.scope ?: RecomposeScope(composition).also { group.scope = it }
        scopes.add(scope)
        return this
    }

    fun endRestartGroup(): RecomposeScope? {
        endGroup()
        return scopes.removeAt(scopes.size - 1)
    }

    /** This composer re-runs every group in each pass, since it records the screen anew: nothing is skipped. */
    fun shouldExecute(flags: Int, changed: Boolean): Boolean = true

    /** Skipping to the group end keeps what the group recorded: with nothing skipped, there is nothing to keep. */
    fun skipToGroupEnd() {}

    fun startReplaceGroup(key: Int) {
        startGroup(key)
    }

    fun end(isNode: Boolean) {
        val group = endGroup()
        if (isNode || group.isNode) nodes.removeAt(nodes.size - 1)
    }

    fun startMovableGroup(key: Int, kind: Int, objectKey: Any?, data: Any?) {
        startGroup(key to objectKey)
    }

    fun startDefaults() {
        startGroup(-127)
    }

    fun endDefaults() {
        endGroup()
    }

    fun getDefaultsInvalid(): Boolean = false

    /** Opens a node group; createNode or useNode then places its node. */
    fun startReusableNode() {
        startGroup(125).isNode = true
    }

    fun createNode(factory: Any?) {
        @Suppress("UNCHECKED_CAST")
        top.node = (factory as () -> Any?)() as UiNode
        useNode()
    }

    fun useNode() {
        val node = top.node ?: UiNode("noeud").also { top.node = it }
        node.children.clear()
        nodes.last().children.add(node)
        nodes.add(node)
    }

    fun apply(setter: Any?, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (setter as (Any?, Any?) -> Any?)(currentNode, value)
    }

    fun consume(local: Any?): Any? {
        val l = local as CompositionLocal
        for (map in providers.asReversed()) if (map.containsKey(l)) return map[l]
        return l.default()
    }

    fun getCurrentCompositionLocalMap(): Map<Any, Any?> = providers.fold(HashMap()) { acc, m -> acc.putAll(m); acc }

    fun provide(values: Array<ProvidedValue>, content: () -> Unit) {
        providers.add(values.associate { it.local to it.value })
        try {
            content()
        } finally {
            providers.removeAt(providers.size - 1)
        }
    }

    /** Records a node at this place and runs [content] inside it. */
    fun emit(kind: String, text: String? = null, content: (() -> Unit)? = null): UiNode {
        startReusableNode()
        if (inserting) createNode({ UiNode(kind) }) else useNode()
        val node = currentNode
        node.kind = kind
        node.text = text
        node.enabled = true
        node.onClick = null
        node.onValue = null
        node.onDismiss = null
        node.value = null
        content?.invoke()
        end(true)
        return node
    }

    /** Runs [effect] after this pass when its keys are new or changed, disposing the previous run. */
    fun effect(keys: List<Any?>, effect: () -> (() -> Unit)) {
        val held = rememberedValue() as? EffectSlot
        if (held == null || held.keys != keys) {
            held?.end()
            val slot = EffectSlot(keys)
            updateRememberedValue(slot)
            composition.onDispose(slot::end)
            composition.later { slot.dispose = effect() }
        }
    }

    companion object {
        /** The empty-slot marker. */
        @JvmField
        val Empty: Any = object {
            override fun toString() = "Empty"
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

/** A recompose scope: block is its restart lambda. */
class RecomposeScope(@JvmField var composition: Composition?) {
    @JvmField
    var block: ((Any?, Any?) -> Any?)? = null
}

/** A composition: invalidating one of its scopes schedules a new pass. */
class Composition(val onInvalidate: () -> Unit) {
    val scope = CoroutineScope(SupervisorJob() + mainDispatcher())
    private val disposers = ArrayList<() -> Unit>()
    private val queued = ArrayList<() -> Unit>()

    fun invalidate(scope: RecomposeScope, instance: Any?): Any {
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
class ComposeHost(private val locals: Map<Any, Any?>, private val content: (Composer, Int) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val rootGroup = SlotGroup("racine")
    val root = UiNode("ecran")
    private var scheduled = false
    val composition = Composition { schedule() }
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
            content(Composer(composition, rootGroup, root, locals), 0)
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
interface State {
    fun getValue(): Any?
}

/** A mutable state; a write of a new value tells the hosts. */
open class MutableState(private var current: Any?) : State {
    override fun getValue(): Any? = current

    open fun setValue(value: Any?) {
        if (value == current) return
        current = value
        StateObservers.listeners.forEach { it() }
    }
}

object SnapshotState {
    @JvmStatic
    fun mutableStateOf(value: Any?): MutableState = MutableState(value)

    /** Remembered state updated to [value] on each pass. */
    @JvmStatic
    fun rememberUpdatedState(value: Any?, composer: Composer): MutableState {
        var state = composer.rememberedValue()
        if (state === Composer.Empty) {
            state = MutableState(value)
            composer.updateRememberedValue(state)
        }
        (state as MutableState).setValue(value)
        return state
    }

    /** A state flow collected into a remembered state. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun collectAsState(flow: StateFlow<*>, composer: Composer): MutableState = collectAsState(flow as Flow<Any?>, flow.value, composer, 0, 0)

    /** A flow collected into a remembered state. */
    @JvmStatic
    fun collectAsState(flow: Flow<Any?>, initial: Any?, composer: Composer, changed: Int, default: Int): MutableState {
        var state = composer.rememberedValue()
        if (state === Composer.Empty) {
            state = MutableState(initial)
            composer.updateRememberedValue(state)
        }
        val target = state as MutableState
        composer.effect(listOf(flow)) {
            val job = composer.composition.scope.launch { flow.collect { target.setValue(it) } }
            return@effect { job.cancel() }
        }
        return target
    }
}

/** Remember-saveable: this host keeps no saved state across activities, so it remembers the value. */
object Saveable {
    @JvmStatic
    fun rememberSaveable(inputs: Array<out Any?>, init: () -> Any?, composer: Composer): Any? = rememberSaveable(inputs, null, init, composer, 0)

    @JvmStatic
    fun rememberSaveable(inputs: Array<out Any?>, saver: Any?, init: () -> Any?, composer: Composer, changed: Int): Any? {
        var value = composer.rememberedValue()
        if (value === Composer.Empty) {
            value = init()
            composer.updateRememberedValue(value)
        }
        return value
    }
}

/** Disposable and launched effects. */
object Effects {
    @JvmStatic
    fun DisposableEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) = run(listOf(key), effect, composer)

    @JvmStatic
    fun DisposableEffect(key1: Any?, key2: Any?, effect: (Any?) -> Any?, composer: Composer) = run(listOf(key1, key2), effect, composer)

    private fun run(keys: List<Any?>, effect: (Any?) -> Any?, composer: Composer) {
        composer.effect(keys) {
            val result = effect(DisposableEffectScope)
            return@effect { (result as? EffectDisposal)?.dispose?.invoke(); Unit }
        }
    }

    /** Launches the suspend block [block] for this key, cancelling the previous run. */
    @JvmStatic
    fun LaunchedEffect(block: (Any?, Any?) -> Any?, composer: Composer, key: Any?) {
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
    infix fun provides(value: Any?): ProvidedValue = ProvidedValue(this, value)

    override fun toString() = name
}

object CompositionLocals {
    /** Provides the values to the content. */
    @JvmStatic
    fun CompositionLocalProvider(values: Array<ProvidedValue>, content: (Any?, Any?) -> Any?, composer: Composer, changed: Int) {
        composer.provide(values) { content(composer, changed) }
    }
}

/** A provided local value. */
class ProvidedValue(val local: CompositionLocal, val value: Any?)

/** A remembered composable lambda: it records the scopes that call it, so a new block invalidates them. */
class ComposableLambda(val key: Int, @JvmField var tracked: Boolean, @JvmField var block: Function<Any?>?) :
    (Any?, Any?) -> Any?, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    var scope: RecomposeScope? = null

    @JvmField
    var scopes: MutableList<Any?>? = null

    private fun track(composer: Any?) {
        if (!tracked) return
        val current = (composer as Composer).currentScope ?: return
        if (scope == null || scope === current) {
            scope = current
        } else {
            val list = scopes ?: ArrayList<Any?>().also { scopes = it }
            if (current !in list) list.add(current)
        }
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        track(composer)
        return call2(block, composer, changed)
    }

    override fun invoke(a: Any?, composer: Any?, changed: Any?): Any? {
        track(composer)
        return call3(block, a, composer, changed)
    }

    override fun invoke(a: Any?, b: Any?, composer: Any?, changed: Any?): Any? {
        track(composer)
        return call4(block, a, b, composer, changed)
    }
}

// Calls through the JVM interface, since a Kotlin cast to a function type checks a single arity and
// lambdas of several arities (ComposableLambda, some of the app's lambdas) have more than one.
@Suppress("UNCHECKED_CAST")
fun call2(f: Any?, a: Any?, b: Any?): Any? =
    (Function2::class.java as Class<Function2<Any?, Any?, Any?>>).cast(f)!!.invoke(a, b)

@Suppress("UNCHECKED_CAST")
fun call3(f: Any?, a: Any?, b: Any?, c: Any?): Any? =
    (Function3::class.java as Class<Function3<Any?, Any?, Any?, Any?>>).cast(f)!!.invoke(a, b, c)

@Suppress("UNCHECKED_CAST")
fun call4(f: Any?, a: Any?, b: Any?, c: Any?, d: Any?): Any? =
    (Function4::class.java as Class<Function4<Any?, Any?, Any?, Any?, Any?>>).cast(f)!!.invoke(a, b, c, d)
