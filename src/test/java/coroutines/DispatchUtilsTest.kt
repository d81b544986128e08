/*
 * Drives kotlinx.coroutines' internal DispatchedContinuation directly. The file-wide suppression
 * lets the tests use internal members such as _state, resumeMode and ThreadLocalEventLoop. Each
 * test primes a task with 42 and calls dispatch with a resume mode. It then checks, through the
 * recording continuation, whether the task ran, on which thread, and inside the unconfined event
 * loop or not, and what the Holding dispatcher kept.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Job 17: how DispatchedTask.dispatch(mode) resumes a task. */
class DispatchUtilsTest {
    /** A dispatcher that keeps what it is handed instead of running it. */
    private class Holding(private val needsDispatch: Boolean) : CoroutineDispatcher() {
        val held = ArrayList<Runnable>()
        /**
         * Answering false keeps dispatch from handing the task to this dispatcher, so the task
         * resumes on the caller.
         */
        override fun isDispatchNeeded(context: CoroutineContext) = needsDispatch
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            held.add(block)
        }
    }

    private var result: Result<Int>? = null
    private var thread: Thread? = null
    private var inEventLoop = false
    private val continuation = Continuation<Int>(EmptyCoroutineContext) {
        result = it
        thread = Thread.currentThread()
        // Records whether the resume happened while this thread's unconfined event loop was
        // running.
        inEventLoop = ThreadLocalEventLoop.eventLoop.isUnconfinedLoopActive
    }

    /** A dispatched continuation (its own delegate) holding the result 42, in resume mode [mode]. */
    private fun task(dispatcher: Holding, mode: Int) = DispatchedContinuation(dispatcher, continuation).apply {
        // _state holds the value the task resumes its continuation with, so the continuation
        // receives success(42).
        _state = 42
        resumeMode = mode
    }

    @Test
    fun modeFourResumesInPlace() {
        val dispatcher = Holding(needsDispatch = true)
        // Mode 4 resumes on the calling thread at once, without asking the dispatcher or entering
        // the event loop.
        task(dispatcher, 4).dispatch(4)
        assertEquals(Result.success(42), result)
        assertSame(Thread.currentThread(), thread)
        assertFalse(inEventLoop)
        assertTrue(dispatcher.held.isEmpty())
    }

    @Test
    fun aDispatcherThatNeedsDispatchGetsTheTask() {
        val dispatcher = Holding(needsDispatch = true)
        val task = task(dispatcher, 1)
        task.dispatch(1)
        // The task itself is the Runnable handed over, and nothing resumes until the dispatcher
        // runs it.
        assertEquals(listOf<Runnable>(task), dispatcher.held)
        assertNull(result)
    }

    @Test
    fun anUnconfinedDispatcherResumesThroughTheEventLoop() {
        val dispatcher = Holding(needsDispatch = false)
        task(dispatcher, 1).dispatch(1)
        assertEquals(Result.success(42), result)
        assertSame(Thread.currentThread(), thread)
        assertTrue(inEventLoop)
        // The loop is active only during the resume and has finished by the time dispatch returns.
        assertFalse(ThreadLocalEventLoop.eventLoop.isUnconfinedLoopActive)
        assertTrue(dispatcher.held.isEmpty())
    }
}
