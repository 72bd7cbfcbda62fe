/*
 * Binds an Android service on demand and runs caller blocks against its IBinder, with all state
 * kept on one shared single-thread coroutine dispatcher. withBinder runs a block at once when the
 * cached binder is alive; otherwise it queues the block as a PendingCommand and starts a bind. A
 * connected binder is linked for death notices, stored, replayed to registered listeners and then
 * handed to queued commands in order. A failed bind, failed link or binder death fails queued
 * commands with RemoteException and starts a bounded reconnect loop.
 */
package com.brirevan.ipc.client.binding

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.brirevan.ipc.client.ServiceConfiguration
import com.brirevan.ipc.client.findServiceIntent
import com.brirevan.log.LogUtil
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 远程服务绑定客户端
 */
class RemoteServiceClient(private val configuration: ServiceConfiguration) : CoroutineScope {

    companion object {

        private const val logTag = "ServiceConnection"

        private const val maxReconnectAttempts = 3
        private const val baseRetryDelayMs = 200L

        /**
         * One worker thread with an unbounded queue, shared by every client instance; binder,
         * pendingCommands, listeners and reconnectJob are only touched from coroutines on it,
         * which is why they need no locking.
         */
        private val dispatcher = ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(), ::newThread
        ).asCoroutineDispatcher()

        private fun newThread(runnable: Runnable) = Thread(runnable, logTag)

    }

    private val serviceName = configuration.name
    private val context = configuration.context

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder?) {
            LogUtil.i(logTag, "$serviceName: service connected")
            // Service callbacks arrive on another thread, so the work is launched onto the
            // dispatcher rather than done here.
            launch {
                onBinderReceived(service)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            LogUtil.i(logTag, "$serviceName: service disconnected")
        }
    }
    /**
     * Death notices come from a binder thread; launching moves the cleanup onto the dispatcher.
     */
    private val deathRecipient = IBinder.DeathRecipient {
        LogUtil.i(logTag, "$serviceName: service died")
        launch {
            onBinderDied()
        }
    }

    /**
     * 命令挂起队列
     */
    private val pendingCommands = LinkedList<PendingCommand<*>>()

    /**
     * One listener per key; registering again under the same key replaces the earlier listener.
     */
    private val listeners = HashMap<Any, (IBinder) -> Unit>()

    private var binder: IBinder? = null

    private var reconnectJob: Job? = null

    override val coroutineContext: CoroutineContext
        get() = CoroutineName(serviceName) + dispatcher

    /**
     * 使用 [IBinder] 对象完成 [block]
     * @param block Client 对服务端发起请求，[block] 就是一个请求的实例
     */
    suspend fun <R> withBinder(block: (IBinder) -> R): R {
        return withContext(coroutineContext) {
            val currentBinder = binder
            // A cached binder whose process has died but whose death notice is not yet handled
            // fails isBinderAlive and takes the rebind path.
            return@withContext if (currentBinder != null && currentBinder.isBinderAlive) {
                block(currentBinder)
            } else {
                // The caller stays suspended until deliverBinder resumes it with the block's
                // result or exception, or a death or unbind fails it.
                suspendCoroutine { continuation ->
                    pendingCommands.add(PendingCommand(continuation, block))
                    bindService()
                }
            }
        }
    }

    /**
     * 注册一个监听器
     */
    suspend fun registerListener(key: Any?, listener: (IBinder) -> Unit) {
        withContext(coroutineContext) {
            // The listener runs once against a live binder first, suspending until one is bound;
            // if that throws, the key is never stored. A null key runs it once and it is never
            // replayed.
            withBinder(listener)
            key?.let {
                listeners[it] = listener
            }
        }
    }

    /**
     * 注销一个监听器
     */
    suspend fun unregisterListener(key: Any?, listener: (IBinder) -> Unit) {
        withContext(coroutineContext) {
            // The listener is run against the binder once more before its key is removed.
            withBinder(listener)
            key?.let {
                listeners.remove(it)
            }
        }
    }

    /**
     * 解除服务绑定
     */
    suspend fun unbind() {
        withContext(coroutineContext) {
            // A bind still pending, or one whose service died, is released too, and no reconnect
            // or death notice binds the service again.
            reconnectJob?.cancel()
            reconnectJob = null
            val currentBinder = binder
            if (currentBinder != null && currentBinder.isBinderAlive) {
                currentBinder.unlinkToDeath(deathRecipient, 0)
            }
            binder = null
            // With nothing bound unbindService throws, and unbind does nothing.
            runCatching { context.unbindService(connection) }
            // Callers waiting for the released bind fail, as on a binder's death.
            runPendingCommands {
                it.continuation.resumeWithException(RemoteException("$serviceName: unbound"))
            }
        }
    }

    private fun bindService() {
        val intent = configuration.findServiceIntent()
        // With no service installed the intent is implicit, and bindService throws: that is a failed bind too.
        if (!runCatching { context.bindService(intent, connection, Context.BIND_AUTO_CREATE) }.getOrDefault(false)) {
            onBinderDied()
        }
    }

    private fun onBinderReceived(newBinder: IBinder?) {
        reconnectJob?.cancel()
        reconnectJob = null

        // Queued commands stay queued here and wait for a later bind or death.
        if (newBinder == null) {
            LogUtil.w(logTag, "$serviceName's binder == null")
            return
        }
        try {
            newBinder.linkToDeath(deathRecipient, 0)
        } catch (e: Throwable) {
            onBinderDied()
            return
        }

        binder = newBinder
        // Listeners are replayed before queued commands run; a listener's failure is only logged.
        reRegisterListeners(newBinder)
        runPendingCommands { it.deliverBinder(newBinder) }
    }

    private fun reRegisterListeners(binder: IBinder) {
        for ((key, listener) in listeners) {
            try {
                listener(binder)
            } catch (e: Throwable) {
                LogUtil.w(logTag, "reRegister $key's listener failure", e)
            }
        }
    }

    private fun runPendingCommands(block: (PendingCommand<*>) -> Unit) {
        while (pendingCommands.isNotEmpty()) {
            // pop takes from the head, so commands run in the order they were queued.
            val command = pendingCommands.pop()
            block(command)
        }
    }

    private fun onBinderDied() {
        binder = null
        runPendingCommands {
            it.continuation.resumeWithException(RemoteException("$serviceName: binder died"))
        }

        scheduleReconnect()
    }

    private fun scheduleReconnect() {
        // Only one reconnect loop runs at a time. onBinderReceived and unbind cancel and clear it.
        if (reconnectJob != null) {
            return
        }

        reconnectJob = launch {
            var attempt = 0
            while (attempt <= maxReconnectAttempts) {
                attempt++
                bindService()
                // With three as the limit the loop binds four times, waiting 200 shl 1 = 400, then
                // 800, 1600 and 3200 ms after each bind.
                delay(baseRetryDelayMs shl attempt)
            }
        }
    }

    /**
     * 客户端发送命令
     * @param continuation 等待结果的挂起协程
     * @param block Client 对服务端发起请求
     */
    internal data class PendingCommand<T>(val continuation: Continuation<T>, val block: (IBinder) -> T) : (IBinder) -> Unit {

        /**
         * Lets a command serve wherever an (IBinder) -> Unit is expected.
         */
        override fun invoke(binder: IBinder) = deliverBinder(binder)

        /**
         * 拿到可用的 [IBinder] 后执行 [block]，并以其结果恢复 [continuation]
         */
        fun deliverBinder(binder: IBinder) {
            // runCatching turns a throwing block into a failed resume, so the caller sees the
            // exception and the drain loop keeps going.
            continuation.resumeWith(runCatching { block(binder) })
        }

    }

}
