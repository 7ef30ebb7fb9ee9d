/*
 * Robolectric tests of separate UiHelpers functions: log formatting, date parsing, number and text
 * utilities, drawable-to-bitmap conversion, composition helpers, accessibility actions, a flow
 * catch handler and WorkManager cancellation. Composable helpers run inside a ComposeHost made by
 * host(), which composes once when built; each later compose() call recomposes, so tests can check
 * what is remembered, replaced or disposed. Owner gives the host its lifecycle and view model
 * store, and the lifecycle tests move its registry by hand. Results are read through host.print()
 * text dumps and host.click().
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import bf.islam.app.telechargement.TacheTelechargement
import java.net.UnknownHostException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UiHelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Gives hosts a lifecycle and a view model store; the LifecycleRegistry starts in INITIALIZED
     * and moves only when a test sends it events.
     */
    private class Owner : LifecycleOwner, ViewModelStoreOwner {
        val registry = LifecycleRegistry(this)
        private val store = ViewModelStore()
        override fun getLifecycle(): Lifecycle = registry
        override fun getViewModelStore() = store
    }

    /**
     * One owner per test instance, shared by every host that test builds.
     */
    private val owner = Owner()

    /**
     * The host composes once at once, so tests that call compose() again see a second composition.
     */
    private fun host(content: (Composer) -> Unit) = ComposeHost(hostLocals(context, owner)) { c, _ -> content(c) }.apply { compose() }

    /**
     * Returns the exception the block throws, or null if it returns normally.
     */
    private fun thrown(block: () -> Unit): Throwable? = runCatching(block).exceptionOrNull()

    @Test
    fun logMessagesCarryTheirStackTrace() {
        val error = RuntimeException("boom")
        // The message comes first, then the exception and its stack frames indented, ending with a
        // newline; a null error leaves the message alone.
        val message = UiHelpers.formatLogMessage("fail", error)
        assertTrue(message.startsWith("fail\n  java.lang.RuntimeException: boom\n      at "))
        assertTrue(message.endsWith("\n"))
        assertEquals("fail", UiHelpers.formatLogMessage("fail", null))
        val offline = RuntimeException("x", UnknownHostException("files.example"))
        // An UnknownHostException cause shrinks to one "(no network)" line with no stack trace.
        assertEquals("fail\n  UnknownHostException (no network)\n", UiHelpers.formatLogMessage("fail", offline))
        UiHelpers.logeRt("tag", "fail", offline)
        UiHelpers.logI("tag", "info")
        // ShadowLog keeps both messages for the tag in order, the error one already formatted.
        assertEquals(listOf("fail\n  UnknownHostException (no network)\n", "info"), ShadowLog.getLogsForTag("tag").map { it.msg })
    }

    @Test
    fun parseDateReadsCookieDates() {
        val date = "Wed, 09 Jun 2021 10:18:14 GMT"
        // The four-digit year form and the two-digit year form with dashes must parse to the same
        // instant in milliseconds.
        assertEquals(1623233894000L, UiHelpers.parseDate(date, date.length))
        val short = "Wed, 09-Jun-21 10:18:14 GMT"
        assertEquals(1623233894000L, UiHelpers.parseDate(short, short.length))
        val s = "Wed, 09"
        // In "Wed, 09" with limit 7: not inverted, the next token character from 0 is 0 ('W') and
        // from 4 is 5 ('0'); inverted, the next delimiter from 1 is 3 (','), and from 6 none is
        // found, so the limit 7 comes back.
        assertEquals(listOf(0, 3, 5, 7), listOf(false to 0, true to 1, false to 4, true to 6).map { (inv, from) -> UiHelpers.dateTokenOffset(from, 7, s, inv) })
        // The check is case-sensitive: lowercase "get" allows a body, but "GET" and "HEAD" do not.
        assertTrue(UiHelpers.permitsRequestBody("POST") && UiHelpers.permitsRequestBody("get"))
        assertFalse(UiHelpers.permitsRequestBody("GET") || UiHelpers.permitsRequestBody("HEAD"))
    }

    @Test
    fun parseDateRefusesEachMissingOrWrongField() {
        // The cases in order: year too early, no month, day 32, hour 24, minute 60, second 60, no
        // time, and 31 June, so the day is checked against its month.
        for (bad in listOf(
            "09 Jun 1600 10:18:14", "09 2021 10:18:14", "32 Jun 2021 10:18:14", "09 Jun 2021 24:18:14",
            "09 Jun 2021 10:60:14", "09 Jun 2021 10:18:60", "09 Jun 2021", "31 Jun 2021 10:18:14"
        )) {
            assertTrue(bad, thrown { UiHelpers.parseDate(bad, bad.length) } is IllegalArgumentException)
        }
    }

    @Test
    fun numberHelpers() {
        assertEquals(2f, UiHelpers.fastCubeRoot(8f), 1e-3f)
        assertEquals(12.5f, UiHelpers.lerp(10f, 20f, 0.25f))
        // The integer form gives 2 for this halfway case, a whole number and not 1.5.
        assertEquals(2, UiHelpers.lerp(0.5f, 3, 0))
        val out = FloatArray(4)
        // A value in [0, 1] is stored and returns 1, a tiny overshoot such as 1.0000005 is stored
        // as 1, and 1.01 or -0.5 return 0 and store NaN.
        assertEquals(listOf(1, 1, 0, 0), listOf(0.25f, 1.0000005f, 1.01f, -0.5f).mapIndexed { i, v -> UiHelpers.putClampedFraction(v, out, i) })
        assertEquals(0.25f, out[0])
        assertEquals(1f, out[1])
        assertTrue(out[2].isNaN() && out[3].isNaN())
        assertEquals(128, UiHelpers.shiftForSlot(1, 2))
        assertEquals(3L, UiHelpers.gridSpan(3))
        // A span of 3 comes back as the Long 3, and a span of 0 is refused.
        assertTrue(thrown { UiHelpers.gridSpan(0) } is IllegalArgumentException)
    }

    @Test
    fun textHelpers() {
        // With entries [0, 5, 10], findIndexAfter returns the index of the first entry above the
        // offset: 4 gives 1, 6 gives 2.
        val layout = TextLayout(intArrayOf(0, 5, 10), listOf(0, 1, 2))
        assertEquals(1, UiHelpers.findIndexAfter(layout, 4))
        assertEquals(2, UiHelpers.findIndexAfter(layout, 6))
        // The selection is packed with the start in the low 32 bits and the end in the high ones,
        // so (4 shl 32) or 1 gives start 1 and end 4; single-line text gets flag 1, partial start
        // -1 and partial end 5, the text length.
        val single = UiHelpers.toExtractedText(TextFieldValue(AnnotatedString("salam"), (4L shl 32) or 1L))
        assertEquals(listOf(1, 4, 1, -1, 5), listOf(single.selectionStart, single.selectionEnd, single.flags, single.partialStartOffset, single.partialEndOffset))
        assertEquals(0, UiHelpers.toExtractedText(TextFieldValue(AnnotatedString("a\nb"), 0L)).flags)
    }

    @Test
    fun drawableToBitmap() {
        // A ColorDrawable has no intrinsic size, and no size is asked for, so a 512 by 512 bitmap
        // results.
        val plain = UiHelpers.drawableToBitmap(ColorDrawable(0xFF336699.toInt()), null, Size(null, null), Scale.FIT, Size(null, null), false)
        assertEquals(512 to 512, plain.width to plain.height)
        val bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        val drawable = BitmapDrawable(context.resources, bitmap)
        // When the last argument is true, a BitmapDrawable gives back its own bitmap unchanged;
        // when it is false, the 20 by 10 picture is scaled to fit 40 by 40 and keeps its 2:1
        // ratio, so 40 by 20.
        assertSame(bitmap, UiHelpers.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888, Size(40, 40), Scale.FIT, Size(null, null), true))
        val scaled = UiHelpers.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888, Size(40, 40), Scale.FIT, Size(null, null), false)
        assertEquals(40 to 20, scaled.width to scaled.height)
        // With only the width given, FIT and FILL both give 40 by 20.
        val oneSided = listOf(Scale.FIT, Scale.FILL).map { UiHelpers.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888, Size(40, null), it, Size(null, null), false) }
        assertEquals(listOf(40 to 20, 40 to 20), oneSided.map { it.width to it.height })
    }

    @Test
    fun rememberComposableLambdaKeepsItsInstanceAndInvalidatesItsScopes() {
        var invalidated = 0
        val composition = Composition { invalidated++ }
        val root = SlotGroup("racine")
        // Each pass uses a new Composer over the same root group, so the second pass finds what
        // the first remembered under key 5.
        fun pass(block: (Any?, Any?) -> Any?): ComposableLambda {
            val c = Composer(composition, root, UiNode("ecran"), hostLocals(context, owner))
            c.startRestartGroup(1)
            return UiHelpers.rememberComposableLambda(5, block, c).also { it(c, 0); c.endRestartGroup() }
        }
        val first = pass { _, _ -> }
        val second: (Any?, Any?) -> Any? = { _, _ -> }
        // The second pass returns the first instance with its block swapped, and the swap runs the
        // composition's invalidation callback once.
        assertSame(first, pass(second))
        assertSame(second, first.block)
        assertEquals(1, invalidated)
    }

    @Test
    fun modifiersAndScroll() {
        val states = ArrayList<ScrollState>()
        // The host composes at creation and again on compose(), so two states are collected, and
        // the second must be the remembered first.
        val host = host { c -> states += UiHelpers.rememberScrollState(c) }
        host.compose()
        assertSame(states[0], states[1])
        // Scrolling adds a clip layer, then scrollable, then scroll, all after the existing
        // padding; passing false gives the horizontal clip.
        assertEquals(
            "padding(4.0), graphicsLayer(verticalScrollClip), scrollable(Vertical), scroll",
            UiHelpers.scrollModifier(Padding.padding(Modifier, 4f), states[0], true).toString()
        )
        assertTrue(UiHelpers.scrollModifier(Modifier, states[0], false).toString().startsWith("graphicsLayer(horizontalScrollClip)"))
        // When true, the block's result is marked as conditional; when false, the receiver itself
        // comes back.
        assertTrue(UiHelpers.withOptionalModifier(SizeModifiers.fillMaxWidth, true) { it }.toString().endsWith("conditionnel"))
        assertSame(SizeModifiers.fillMaxWidth, UiHelpers.withOptionalModifier(SizeModifiers.fillMaxWidth, false) { it })
        // clipWithShape adds a second layer and leaves the existing graphicsLayer as it was.
        assertEquals("graphicsLayer(), graphicsLayer(horizontalScrollClip)", UiHelpers.clipWithShape(UiHelpers.clipLayer(Modifier), ScrollClipShapes.Horizontal).toString())
    }

    @Test
    fun nodeAndCompositionChecks() {
        val node = ModifierNode()
        // requireView throws IllegalStateException until the node is attached and has an owner
        // view.
        assertTrue(thrown { UiHelpers.requireView(node) } is IllegalStateException)
        val view = View(context)
        node.isAttached = true
        node.owner = view
        assertSame(view, UiHelpers.requireView(node))
        val composition = Composition {}
        assertSame(composition, UiHelpers.requireComposition(composition))
        assertTrue(thrown { UiHelpers.requireComposition(null) } is IllegalStateException)

        // The SetProgress action reaches the accessibility node only when the semantics node is
        // enabled.
        val config = SemanticsConfiguration().apply { props[SemanticsActions.SetProgress] = AccessibilityAction("Régler", null) }
        val info = AccessibilityNodeInfo()
        UiHelpers.addSetProgressAction(AccessibilityNodeInfoCompat.wrap(info), SemanticsNode(config))
        assertEquals(listOf(android.R.id.accessibilityActionSetProgress), info.actionList.map { it.id })
        val disabled = AccessibilityNodeInfo()
        UiHelpers.addSetProgressAction(AccessibilityNodeInfoCompat.wrap(disabled), SemanticsNode(config, enabled = false))
        assertTrue(disabled.actionList.isEmpty())
    }

    @Test
    fun animatedContentShowsTheTargetState() {
        val transition = Transition("a")
        val content = ComposableLambda(1, true, { _: Any?, state: Any?, c: Any?, _: Any? -> texte(c as Composer, "etat $state") })
        val host = host { c ->
            UiHelpers.animatedContent(transition, Modifier, { ContentTransform(null) }, Alignment("centre"), { it }, content, c, 0)
        }
        assertTrue(host.print().contains("\"etat a\""))
        // While the transition is running, changing the target to b shows both a and b; once the
        // current state is also b, a is removed.
        transition.targetState.setValue("b")
        host.compose()
        assertTrue(host.print().let { it.contains("\"etat a\"") && it.contains("\"etat b\"") })
        transition.transitionState.current = "b"
        host.compose()
        assertFalse(host.print().contains("\"etat a\""))
        assertTrue(host.print().contains("\"etat b\""))
    }

    @Test
    fun effectsAreDisposedOnceAndWithTheirGroup() {
        val runs = ArrayList<String>()
        var key = 1
        var shown = true
        // Trace: run 1 at the start; hiding the group disposes "groupe"; key 2 gives end and run
        // 2; key 3 gives end and run 3; dispose gives the third end and the second "groupe".
        val host = host { c ->
            Effects.DisposableEffect(key, { runs += "run $key"; EffectDisposal { runs += "end" } }, c)
            if (shown) {
                c.startReplaceGroup(7)
                val name = Saveable.rememberSaveable(arrayOf(), { SnapshotState.mutableStateOf("") }, c) as MutableState
                if (name.getValue() == "") name.setValue("amina")
                else texte(c, name.getValue() as String)
                Effects.DisposableEffect(0, { EffectDisposal { runs += "groupe" } }, c)
                c.end(false)
            }
        }
        // Key and visibility change in the same recomposition, so the keyed effect restarts while
        // the group and its effect are removed.
        key = 2
        shown = false
        host.compose()
        shown = true
        // The group comes back with fresh saveable state, so this pass only sets "amina" and
        // prints no text.
        host.compose()
        assertFalse(host.print().contains("amina"))
        key = 3
        host.compose()
        host.dispose()
        assertEquals(mapOf("run 1" to 1, "end" to 3, "groupe" to 2, "run 2" to 1, "run 3" to 1), runs.groupingBy { it }.eachCount())
    }

    @Test
    fun lifecycleEffects() {
        var resumed = 0
        val runs = ArrayList<Any?>()
        // The event effect fires only on ON_RESUME; the keyed effect receives a scope that holds
        // the owner's lifecycle, and its disposal adds "stop" once the lifecycle stops.
        host { c ->
            UiHelpers.lifecycleEventEffect(Lifecycle.Event.ON_RESUME, null, { resumed++ }, c, 0)
            UiHelpers.lifecycleKeyedEffect(true, null, null, { runs += it; EffectDisposal { runs += "stop" } }, c, 0)
        }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        assertTrue(runs.isEmpty())
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertEquals(0, resumed)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertEquals(1, resumed)
        assertSame(owner.registry, (runs.single() as LifecycleStartStopEffectScope).lifecycle)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertEquals("stop", runs.last())
        // ON_DESTROY is not accepted as the event, and composing it throws
        // IllegalArgumentException.
        val refused = thrown { host { c -> UiHelpers.lifecycleEventEffect(Lifecycle.Event.ON_DESTROY, null, {}, c, 0) } }
        assertTrue(refused is IllegalArgumentException)
    }

    @Test
    fun placeholderAndPanel() {
        var clicked = 0
        val host = host { c ->
            UiHelpers.loadingPlaceholder(0, c)
            UiHelpers.contentPanel({ clicked++ }, { cc, _ -> texte(cc as Composer, "contenu") }, c, 0)
        }
        // The placeholder is a surface with the loading marker inside, and a click on the panel
        // content calls its callback once.
        assertTrue(host.print().contains("surface\n    chargement"))
        host.click("contenu")
        assertEquals(1, clicked)
    }

    @Test
    fun invokeCatchHandlerTiesTheCauseToANewError() {
        val collector = kotlinx.coroutines.flow.FlowCollector<Any?> {}
        val done = object : Continuation<Any?> {
            var result: Result<Any?>? = null
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<Any?>) {
                this.result = result
            }
        }
        val cause = IllegalStateException("cause")
        // A handler that returns normally has its value returned as is.
        assertSame(Unit, UiHelpers.invokeCatchHandler(collector, { _, _, _ -> Unit }, cause, done))
        val error = thrown { UiHelpers.invokeCatchHandler(collector, { _, _, _ -> throw RuntimeException("nouvelle") }, cause, done) }
        // A handler that throws a new error gets the original cause added to it as suppressed;
        // rethrowing the cause itself adds nothing, so the cause never suppresses itself.
        assertEquals(listOf(cause), error!!.suppressed.toList())
        val same = thrown { UiHelpers.invokeCatchHandler(collector, { _, c, _ -> throw c as Throwable }, cause, done) }
        assertTrue(same === cause && cause.suppressed.isEmpty())

        var frame: Continuation<Any?>? = null
        @Suppress("UNCHECKED_CAST")
        val suspended = UiHelpers.invokeCatchHandler(collector, { _, _, f -> frame = f as Continuation<Any?>; COROUTINE_SUSPENDED }, cause, done)
        assertSame(COROUTINE_SUSPENDED, suspended)
        frame!!.resumeWith(Result.success(Unit))
        assertEquals(Result.success<Any?>(Unit), done.result)
    }

    @Test
    fun cancelWorkCancelsDependentsAndTellsTheSchedulers() {
        // The test WorkManager runs on a synchronous executor; first waits on an unmetered
        // network, so second, which depends on it, stays blocked.
        val impl = testWorkManager(context)
        val waiting = Constraints(requiredNetworkType = NetworkType.UNMETERED)
        val first = OneTimeWorkRequest.Builder(TacheTelechargement::class.java).setConstraints(waiting).build()
        val second = OneTimeWorkRequest.Builder(TacheTelechargement::class.java).build()
        impl.beginWith(first).then(second).enqueue().result.get()
        val told = ArrayList<String>()
        val scheduler = object : Scheduler {
            override fun schedule(vararg workSpecs: WorkSpec) {}
            override fun cancel(workSpecId: String) {
                told += workSpecId
            }
            override fun hasLimitedSchedulingSlots() = false
        }
        // This manager shares the database, processor and trackers but has only the recording
        // scheduler, so the cancellations sent to schedulers can be seen.
        val manager = WorkManagerImpl(context, impl.configuration, impl.workTaskExecutor, impl.workDatabase, listOf(scheduler), impl.processor, impl.trackers)
        val dao = impl.workDatabase.workSpecDao()
        // Marking first as RUNNING makes cancelling give it the stop reason for an app cancel,
        // while the dependent is CANCELLED with "not stopped" and only first's id reaches the
        // scheduler.
        dao.setState(WorkInfo.State.RUNNING, first.stringId)
        UiHelpers.cancelWork(manager, first.stringId)
        val infos = listOf(first, second).map { impl.getWorkInfoById(it.id).get()!! }
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), infos.map { it.state })
        assertEquals(listOf(WorkInfo.STOP_REASON_CANCELLED_BY_APP, WorkInfo.STOP_REASON_NOT_STOPPED), infos.map { it.stopReason })
        assertEquals(listOf(first.stringId), told)
        assertTrue(first.stringId in manager.processor.cancelledIds)
        // Closes the database of the test WorkManager.
        impl.workDatabase.close()
    }
}
