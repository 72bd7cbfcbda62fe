/*
 * Keeps one RemoteServiceClient per ServiceConfiguration and forwards every request to it.
 * Configurations that are equal share a client, and clients are never removed from the map, so
 * each stays for the life of the process. Every entry point suspends while the client does the
 * work.
 */
package com.brirevan.ipc.client.binding

import android.os.IBinder
import com.brirevan.ipc.client.ServiceConfiguration
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands each call to the [RemoteServiceClient] of its configuration, one client per configuration.
 */
object ServiceConnector {

    private val clients = ConcurrentHashMap<ServiceConfiguration, RemoteServiceClient>()

    private fun clientFor(configuration: ServiceConfiguration): RemoteServiceClient {
        // computeIfAbsent creates the client atomically, so concurrent first calls for one
        // configuration still get a single client.
        return clients.computeIfAbsent(configuration) { RemoteServiceClient(it) }
    }

    suspend fun <R> call(configuration: ServiceConfiguration, block: (IBinder) -> R): R {
        return clientFor(configuration).withBinder(block)
    }

    /**
     * Runs [block] now and again after every reconnect, until [callOneWay] is called with the same [arg].
     */
    suspend fun callWithArg(configuration: ServiceConfiguration, arg: Any?, block: (IBinder) -> Unit) {
        clientFor(configuration).registerListener(arg, block)
    }

    /**
     * Runs [block] once and stops replaying the block kept under [arg].
     */
    suspend fun callOneWay(configuration: ServiceConfiguration, arg: Any?, block: (IBinder) -> Unit) {
        clientFor(configuration).unregisterListener(arg, block)
    }

    suspend fun bind(configuration: ServiceConfiguration) {
        // The block is empty, so the only effect is whatever withBinder does to obtain a binder.
        clientFor(configuration).withBinder { }
    }
}
