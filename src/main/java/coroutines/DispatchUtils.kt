/*
 * Dispatches or resumes a kotlinx.coroutines DispatchedTask by calling library-internal APIs,
 * which the file-level suppression makes accessible. dispatch decides between resuming in place
 * and handing the task to its continuation's dispatcher. resume turns the task's stored state into
 * a Result and resumes the continuation, installing the thread context when undispatched.
 * resumeUnconfined handles the no-dispatch case through the thread-local event loop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.MODE_UNDISPATCHED
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlin.coroutines.Continuation

/**
 * True for both cancellable modes, so dispatch compares only cancellability, not reuse.
 */
public val Int.isCancellableMode get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE

// Mode 2 is the cancellable mode that reuses its continuation
@Suppress("NOTHING_TO_INLINE")
public inline fun Int.isReusableMode(): Boolean = this == 2

/**
 * With MODE_UNDISPATCHED, or with a cancellable mode against a non-cancellable resumeMode, the
 * task resumes on the calling thread. Otherwise it goes to the dispatcher.
 */
internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    val undispatched = mode == MODE_UNDISPATCHED
    if (undispatched || delegate !is DispatchedContinuation<*> || mode.isCancellableMode != resumeMode.isCancellableMode) {
        // Direct mode or dispatched mode but with cancellability mismatch should use immediate resume
        resume(delegate, undispatched)
    } else {
        // Dispatched mode (all other modes are dispatched)
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        // When the dispatcher reports that no dispatch is needed, the task runs through the
        // unconfined event loop instead.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    }
}

internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    // The state is taken once here and then split into either a failure or a success value.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    when {
        undispatched -> {
            // Resume in place with the continuation's thread context installed
            delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            val oldValue = updateThreadContext(context, countOrElement)
            // NO_THREAD_ELEMENTS means the context has no thread-context elements, so there is no
            // completion to track.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else {
                null
            }
            try {
                delegate.continuation.resumeWith(result)
            } finally {
                // The saved context is restored here unless an undispatched completion exists and
                // declines to clear it.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        }
        else -> delegate.resumeWith(result)
    }
}

private fun <T> DispatchedTask<T>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    when {
        // When unconfined loop is active -- dispatch continuation for execution
        eventLoop.isUnconfinedLoopActive -> eventLoop.dispatchUnconfined(this)
        // Otherwise, run unconfined loop until all continuations are processed
        else -> {
            // Marks the loop as in unconfined use while this thread drains it; the finally block
            // undoes this even on failure.
            eventLoop.incrementUseCount(true)
            try {
                resume(delegate, undispatched = true)
                // Runs tasks queued by nested unconfined resumes until none remain, instead of
                // recursing.
                while (eventLoop.processUnconfinedEvent()) {}
            } catch (e: Throwable) {
                // Any throwable from the resume or the drain goes to the task's fatal-exception
                // handling instead of propagating.
                handleFatalException(e, null)
            } finally {
                eventLoop.decrementUseCount(true)
            }
        }
    }
}
