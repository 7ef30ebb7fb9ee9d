// Stand-ins for the library helpers that UiHelpers.kt calls: bitmap sizes, string resources, cookie
// date patterns, the catch handler's frame, text, semantics, modifier nodes, lifecycle effects, view
// models and activity results, and the WorkManager processor's private members (read by reflection).
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.sqlite.SQLiteConnection
import androidx.work.WorkInfo
import androidx.work.impl.Processor
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector

// Bitmaps.

object DecodeUtils {
    /** Destination size, width in the high 32 bits and height in the low 32. */
    @JvmStatic
    fun computeDstSize(width: Int, height: Int, size: Size, scale: Scale, maxSize: Size): Long {
        // An undefined dimension is unbounded, unless both are: then the source's size is kept.
        val unbounded = if (size.width == null && size.height == null) null else if (scale == Scale.FIT) Int.MAX_VALUE else Int.MIN_VALUE
        val w = size.width ?: unbounded ?: width
        val h = size.height ?: unbounded ?: height
        return (w.toLong() shl 32) or (h.toLong() and 0xffffffffL)
    }

    /** The multiplier bringing the source into the destination size, then within maxSize. */
    @JvmStatic
    fun computeSizeMultiplier(width: Int, height: Int, dstWidth: Int, dstHeight: Int, scale: Scale, maxSize: Size): Double {
        val wRatio = dstWidth.toDouble() / width
        val hRatio = dstHeight.toDouble() / height
        var multiplier = if (scale == Scale.FIT) minOf(wRatio, hRatio) else maxOf(wRatio, hRatio)
        maxSize.width?.let { multiplier = minOf(multiplier, it.toDouble() / width) }
        maxSize.height?.let { multiplier = minOf(multiplier, it.toDouble() / height) }
        return multiplier
    }
}

fun composeRuntimeError(message: String): Nothing = throw IllegalStateException("Compose Runtime internal error: $message")

object StringResources {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = (composer.consume(Locals.LocalContext) as Context).getString(id)

    @JvmStatic
    fun stringResource(id: Int, args: Array<Any?>, composer: Composer): String =
        (composer.consume(Locals.LocalContext) as Context).getString(id, *args)

    /** A string resource read inside its own group. */
    @JvmStatic
    fun stringResourceInGroup(composer: Composer, key: Int, id: Int, composer2: Composer, unused: Boolean): String {
        composer.startReplaceGroup(key)
        val text = stringResource(id, composer)
        composer.end(false)
        return text
    }
}

/** A continuation's failed result. */
class ResultFailure(val exception: Throwable) {
    companion object {
        @JvmStatic
        fun throwOnFailure(result: Any?) {
            if (result is ResultFailure) throw result.exception
        }
    }
}

// Dates.

object CookiePatterns {
    @JvmField
    val YEAR_PATTERN: Pattern = Pattern.compile("(\\d{2,4})[^\\d]*")

    @JvmField
    val MONTH_PATTERN: Pattern = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*")

    @JvmField
    val DAY_OF_MONTH_PATTERN: Pattern = Pattern.compile("(\\d{1,2})[^\\d]*")

    @JvmField
    val TIME_PATTERN: Pattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*")
}

/** A size; a null dimension is undefined. */
class Size(val width: Int?, val height: Int?)

enum class Scale { FIT, FILL }

object Bitmaps {
    @JvmStatic
    fun isHardware(config: Bitmap.Config) = config == Bitmap.Config.HARDWARE
}

object GraphicsLayerModifier {
    @JvmStatic
    fun graphicsLayer(
        modifier: Modifier, scaleX: Float, scaleY: Float, alpha: Float, translation: Float, origin: Long, shape: Shape?,
        clip: Boolean, ambient: Long, spot: Long, mask: Int
    ): Modifier = modifier.then(GraphicsLayer(shape, clip))
}

// Coroutines.

/** The continuation frame of invokeCatchHandler. */
class CatchHandlerFrame(private val completion: Continuation<Any?>) : Continuation<Any?> {
    @JvmField
    var cause: Throwable? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override val context: CoroutineContext get() = completion.context

    override fun resumeWith(result: Result<Any?>) {
        this.result = result.exceptionOrNull()?.let(::ResultFailure) ?: result.getOrNull()
        label = label or Int.MIN_VALUE
        // Only the frame is read past label 0.
        val outcome = runCatching { UiHelpers.invokeCatchHandler(FlowCollector {}, { _, _, _ -> Unit }, null, this) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }
}

// Text.

class TextLayout(@JvmField val lineStarts: IntArray, @JvmField val lines: List<Any?>)

class AnnotatedString(@JvmField val text: String)

/** A field value: its selection packs the start in the high 32 bits, the end in the low 32. */
class TextFieldValue(@JvmField val annotatedString: AnnotatedString, @JvmField val selection: Long)

object TextRange {
    @JvmStatic
    fun min(range: Long) = minOf((range shr 32).toInt(), range.toInt())

    @JvmStatic
    fun max(range: Long) = maxOf((range shr 32).toInt(), range.toInt())
}

// Accessibility.

class AccessibilityAction(@JvmField val label: CharSequence?, val action: Any?)

class SemanticsConfiguration(@JvmField val props: HashMap<Any, Any?> = HashMap())

class SemanticsNode(@JvmField val config: SemanticsConfiguration, val enabled: Boolean = true)

object SemanticsNodes {
    /** Nodes that accept actions: the enabled ones. */
    @JvmStatic
    fun isEnabled(node: SemanticsNode) = node.enabled
}

object SemanticsActions {
    @JvmField
    val SetProgress: Any = "SetProgress"
}

interface DelegatableNode

/** A modifier node; node.isAttached tells whether it is attached, owner is the view it is attached to. */
open class ModifierNode : DelegatableNode {
    @JvmField
    var isAttached = false
    var owner: View? = null

    @JvmField
    val node: ModifierNode = this
}

object DelegatableNodes {
    @JvmStatic
    fun requireLayoutNode(node: DelegatableNode): Any? = (node as ModifierNode).owner
}

object LayoutNodes {
    @JvmStatic
    fun requireOwner(owner: Any?): Any? = owner
}

// Lifecycle, view models and activity results.

/** The scope of lifecycle-keyed effects. */
class LifecycleStartStopEffectScope(val lifecycle: Lifecycle)

/**
 * Lifecycle observers: 12 calls the current callback on its event; 13 runs the effects in their scope on
 * ON_START and what they return on ON_STOP, or when disposed.
 */
class LifecycleObserverEffect(private val owner: Any?, private val second: Any?, private val third: Any?, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val lifecycle = (owner as LifecycleOwner).lifecycle
        var stop: EffectDisposal? = null
        val observer = LifecycleEventObserver { _, event ->
            @Suppress("UNCHECKED_CAST")
            when {
                kind.toInt() == 12 -> if (event == second) ((third as State).getValue() as () -> Any?)()
                event == Lifecycle.Event.ON_START -> stop = (third as (Any?) -> Any?)(second) as EffectDisposal?
                event == Lifecycle.Event.ON_STOP -> {
                    stop?.dispose?.invoke()
                    stop = null
                }
            }
        }
        lifecycle.addObserver(observer)
        return EffectDisposal {
            lifecycle.removeObserver(observer)
            stop?.dispose?.invoke()
        }
    }
}

object ViewModels {
    @JvmStatic
    fun defaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun viewModel(type: KClass<*>, owner: ViewModelStoreOwner, key: String?, extras: CreationExtras, composer: Composer): ViewModel {
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: ViewModelProvider.NewInstanceFactory()
        val provider = ViewModelProvider(owner.viewModelStore, factory, extras)
        val java = type.java as Class<ViewModel>
        return if (key != null) provider.get(key, java) else provider.get(java)
    }
}

object ActivityResults {
    /** A launcher registered with the activity's result registry, remembered by the composition. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun rememberLauncherForActivityResult(
        contract: ActivityResultContract<String, *>, callback: (Any?) -> Any?, composer: Composer
    ): ActivityResultLauncher<String> {
        var launcher = composer.rememberedValue()
        if (launcher === Composer.Empty) {
            val registry = (composer.consume(Locals.LocalContext) as ActivityResultRegistryOwner).activityResultRegistry
            val registered = registry.register("lanceur${composer.compoundKeyHash}", contract) { callback(it) }
            composer.composition.onDispose { registered.unregister() }
            launcher = registered
            composer.updateRememberedValue(launcher)
        }
        return launcher as ActivityResultLauncher<String>
    }
}

// WorkManager internals that cancelWork reaches: the processor's private members, read by reflection.

private fun field(name: String) = Processor::class.java.getDeclaredField(name).apply { isAccessible = true }

val Processor.lock: Any get() = field("mLock").get(this)!!

@Suppress("UNCHECKED_CAST")
val Processor.cancelledIds: MutableSet<String> get() = field("mCancelledIds").get(this) as MutableSet<String>

/** Takes the running worker of the id out of the processor and returns it. */
fun Processor.cleanUpWorkerUnsafe(id: String): Any? = Processor::class.java.getDeclaredMethod("cleanUpWorkerUnsafe", String::class.java)
    .apply { isAccessible = true }.invoke(this, id)

object ProcessorInternals {
    @JvmField
    val TAG: String = field("TAG").get(null) as String

    /** Interrupts the cleaned-up worker with the stop reason. */
    @JvmStatic
    fun interrupt(id: String, wrapper: Any?, reason: Int): Boolean = Processor::class.java.declaredMethods
        .first { it.name == "interrupt" }.apply { isAccessible = true }.invoke(null, id, wrapper, reason) as Boolean
}

/** Marks a work as cancelled, a running one stopped by the app; returns the rows changed. */
class MarkCancelled(private val id: String, kind: Byte) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        connection.prepare("UPDATE workspec SET stop_reason = CASE WHEN state = ? THEN ? ELSE stop_reason END, state = ? WHERE id = ?").use {
            it.bindLong(1, WorkInfo.State.RUNNING.ordinal.toLong())
            it.bindLong(2, WorkInfo.STOP_REASON_CANCELLED_BY_APP.toLong())
            it.bindLong(3, WorkInfo.State.CANCELLED.ordinal.toLong())
            it.bindText(4, id)
            it.step()
        }
        return connection.prepare("SELECT changes()").use { it.step(); it.getInt(0) }
    }
}

class fd1

class rx2
