/*
 * Tests small suspend blocks one at a time, outside the screens: collectDownload copying bytes
 * into a stream, StartOperation, ApplyResolvedRange on a field state, ApplyHeldState on a View,
 * and FirstChoice on a flow collector. Each test builds a block from plain inputs, invokes it
 * under runBlocking, and checks both the output and the state left behind. The DownloadJob tests
 * share one rule. After success, failure or cancellation, the job is neither started nor active
 * and its handle is finished. A cause is recorded only after cancellation.
 */
package unnamed

import android.view.View
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BlocksTest {

    /**
     * Every collectDownload outcome must leave the job in this state; the cause is checked
     * separately in each test.
     */
    private fun assertCleared(job: DownloadJob) {
        assertFalse(job.started || job.active)
        assertTrue(job.jobHandle.finished)
    }

    @Test
    fun collectDownloadWritesFromTheOffset() {
        val out = ByteArrayOutputStream()
        val progress = mutableListOf<Long>()
        val job = DownloadJob(JobRunner())
        runBlocking {
            // Trace: the stream receives bytes from index 2 to the end, "23456789". The two
            // reported totals, 6 and 10, are 4 apart, and the last equals the full length.
            collectDownload(job, TaskSpec("0123456789".toByteArray(), out, 4), { bytes, _ -> progress += bytes }, 2)
        }
        assertEquals("23456789", out.toString())
        assertEquals(listOf(6L, 10L), progress)
        assertCleared(job)
        assertNull(job.jobHandle.cause)
    }

    @Test
    fun collectDownloadFinishesWithTheCancellationCause() {
        val job = DownloadJob(JobRunner())
        var thrown: Throwable? = null
        runBlocking {
            val running = launch {
                try {
                    // One byte per step and a 20 ms sleep per progress call make the 100 bytes
                    // take about two seconds, far longer than the 100 ms before cancel.
                    collectDownload(job, TaskSpec(ByteArray(100), ByteArrayOutputStream(), 1), { _, _ -> Thread.sleep(20) }, 0)
                } catch (e: Throwable) {
                    thrown = e
                    throw e
                }
            }
            delay(100)
            running.cancel()
        }
        assertCleared(job)
        assertTrue(thrown is CancellationException)
        // The same CancellationException that left collectDownload is kept as the handle's cause.
        assertSame(thrown, job.jobHandle.cause)
    }

    @Test
    fun collectDownloadFailureFinishesWithoutCause() {
        val job = DownloadJob(JobRunner())
        val broken = object : OutputStream() {
            // Every write throws, so the first write ends the copy with an IOException.
            override fun write(b: Int) = throw IOException("disque plein")
        }
        val failure = runCatching {
            runBlocking { collectDownload(job, TaskSpec(ByteArray(10), broken), { _, _ -> }, 0) }
        }.exceptionOrNull()
        assertTrue(failure is IOException)
        assertCleared(job)
        // An ordinary failure reaches the caller but records no cause on the handle, unlike
        // cancellation.
        assertNull(job.jobHandle.cause)
    }

    @Test
    fun startOperationPreparesTheStateBeforeExecute() {
        val anchor = Anchor(10)
        val scope = OperationScope()
        // The three positions are 2 apart, matching Settings(2), and the anchor ends at the last
        // one, 21.
        runBlocking { StartOperation(Operation(3), Coordinator(), anchor, 5, Settings(2)).invoke(scope) }
        assertEquals(listOf(17L, 19L, 21L), scope.positions)
        assertEquals(21L, anchor.position)
    }

    /**
     * Runs one resolution with DefaultRangeResolver against the given text, previous range, state
     * and mapping.
     */
    private fun apply(text: String, range: Range, previous: Range?, state: FieldState, mapping: PositionMapping) =
        runBlocking { ApplyResolvedRange(DefaultRangeResolver(), text, range, previous, state, mapping).invoke(this) }

    @Test
    fun applyResolvedRangeMapsTheResolvedWords() {
        val mapping = PositionMapping()
        val state = FieldState(FieldValue("abcd efgh ijk", rangeOf(6, 6)), mapping)
        // A caret at 6 lies inside "efgh", which spans 5 to 9. The word is applied, so lastRange
        // and the field's selection both become 5 to 9.
        apply("abcd efgh ijk", rangeOf(6, 7), null, state, mapping)
        assertEquals(0x0000000500000009L, state.lastRange!!.packed)
        assertEquals(rangeOf(5, 9), state.current().value.range)
    }

    @Test
    fun applyResolvedRangeSkipsAndDrops() {
        val mapping = PositionMapping()
        val state = FieldState(FieldValue("abcd efgh", rangeOf(0, 0)), mapping)
        apply("", rangeOf(0, 1), null, state, mapping)
        apply("abcd efgh", rangeOf(6, 6), null, state, mapping)
        // The text or the mapping changed meanwhile, or the result equals the previous range.
        apply("abcd", rangeOf(1, 2), null, state, mapping)
        apply("abcd efgh", rangeOf(1, 2), null, state, PositionMapping())
        apply("abcd efgh", rangeOf(1, 2), rangeOf(0, 4), state, mapping)
        // None of the five calls changed the state: lastRange stays null and the selection stays
        // at 0.
        assertNull(state.lastRange)
        assertEquals(rangeOf(0, 0), state.current().value.range)
    }

    @Test
    fun applyHeldStateAppliesTheHeldViewState() {
        val view = View(RuntimeEnvironment.getApplication())
        val holder = ValueRef(ViewState(visible = false, alpha = 0.5f))
        runBlocking { ApplyHeldState(holder, StateApplier(view)).invoke(Trigger(), TriggerInfo()) }
        // visible = false becomes GONE rather than INVISIBLE, and alpha is copied unchanged.
        assertEquals(View.GONE to 0.5f, view.visibility to view.alpha)
        // A holder value that is not a ViewState makes the block fail with ClassCastException
        // instead of being ignored.
        holder.value = "autre"
        assertTrue(runCatching { runBlocking { ApplyHeldState(holder, StateApplier(view)).invoke(Trigger(), TriggerInfo()) } }
            .exceptionOrNull() is ClassCastException)
    }

    @Test
    fun firstChoiceEmitsTheFirstGivenChoice() {
        val out = mutableListOf<Choice>()
        val collector = FlowCollector<Choice> { out += it }
        val picked = Choice("b")
        runBlocking {
            // NoChoice entries are skipped. When there is no real choice, or the array is empty,
            // NoChoice itself is emitted once.
            FirstChoice().invoke(collector, arrayOf(NoChoice, picked, Choice("c")))
            FirstChoice().invoke(collector, arrayOf(NoChoice))
            FirstChoice().invoke(collector, arrayOf())
        }
        assertEquals(listOf(picked, NoChoice, NoChoice), out)
    }
}
