/*
 * Bridges suspending service calls to listener-style callers. execute starts the block on the IO
 * dispatcher and returns a ResultTask at once; when the block finishes, its value or exception is
 * stored and every listener queued so far is run on its executor. The SupervisorJob keeps one
 * failing block from cancelling the others in the shared scope.
 */
package com.brirevan.ipc.client.binding

import android.os.Handler
import android.os.Looper
import com.brirevan.ipc.client.Task
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs service calls in the background and hands their outcome to callers as a [Task].
 */
object ServiceRunner {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Listeners added without an executor run on the main thread. */
    private val mainExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    fun <R> execute(block: suspend () -> R?): Task<R> {
        val task = ResultTask<R>()
        // runCatching turns any thrown exception into a failed Result, so failure listeners
        // receive it instead of the scope.
        scope.launch { task.complete(runCatching { block() }) }
        return task
    }

    /**
     * Holds the outcome once it is known. A listener added after that runs at once.
     */
    private class ResultTask<V> : Task<V> {

        private var outcome: Result<V?>? = null
        private val waiting = ArrayList<(Result<V?>) -> Unit>()

        fun complete(result: Result<V?>) {
            // The outcome is stored and the queue emptied under the lock, but listeners run after
            // the lock is released, so no listener code runs while it is held; each queued
            // listener runs once.
            val listeners = synchronized(this) {
                outcome = result
                ArrayList(waiting).also { waiting.clear() }
            }
            listeners.forEach { it(result) }
        }

        private fun whenDone(executor: Executor, action: (Result<V?>) -> Unit): Task<V> {
            val done = synchronized(this) {
                // Either queues the action or reads the stored outcome, both under one lock, so a
                // listener added while complete runs is neither lost nor run twice.
                if (outcome == null) waiting.add { executor.execute { action(it) } }
                outcome
            }
            done?.let { executor.execute { action(it) } }
            return this
        }

        override fun addOnSuccessListener(listener: Task.OnSuccessListener<V>) =
            addOnSuccessListenerOn(mainExecutor, listener)

        override fun addOnFailureListener(listener: Task.OnFailureListener) =
            addOnFailureListenerOn(mainExecutor, listener)

        @Suppress("UNCHECKED_CAST")
        override fun addOnSuccessListenerOn(executor: Executor, listener: Task.OnSuccessListener<V>) =
            whenDone(executor) { result -> result.onSuccess { listener.onSuccess(it as V) } }

        override fun addOnFailureListenerOn(executor: Executor, listener: Task.OnFailureListener) =
            whenDone(executor) { result -> result.exceptionOrNull()?.let(listener::onFailure) }
    }
}
