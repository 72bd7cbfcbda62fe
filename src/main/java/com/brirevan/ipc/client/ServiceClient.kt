/*
 * The base class for clients of a bound Android service. Each protected execute method turns an
 * Operation into a plain function and runs it through ServiceRunner. Inside that run, the shared
 * connector binds using the configuration and passes the service's binder to serviceGetter, so the
 * operation only ever sees the typed interface.
 */
package com.brirevan.ipc.client

import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import com.brirevan.ipc.client.binding.BindingResult
import com.brirevan.ipc.client.binding.ServiceConnector
import com.brirevan.ipc.client.binding.ServiceRunner

abstract class ServiceClient<I : IInterface>(
  private val configuration: ServiceConfiguration,
  // Gets the specific `IInterface` from the connected `binder`.
  private val serviceGetter: (IBinder) -> I
) {

  /**
   * Refers to the ServiceConnector object, so every client shares one connector.
   */
  private val connector: ServiceConnector = ServiceConnector

  protected fun <R> executeForResult(operation: Operation<I, R>): Task<R> {
    return ServiceRunner.execute { wrapOperation(operation).invokeNoArg() }
  }

  /**
   * arg goes to the connector, not to the operation. The block yields null, which is why the
   * result is Task<Void>.
   */
  protected fun executeVoid(arg: Any?, operation: Operation<I, Unit>): Task<Void> {
    return ServiceRunner.execute { wrapOperation(operation).sendOnService(arg); null }
  }

  protected fun executeVoidOnReceive(arg: Any?, operation: Operation<I, Unit>): Task<Void> {
    return ServiceRunner.execute { wrapOperation(operation).sendOneWay(arg); null }
  }

  protected fun awaitConnection(): BindingResult {
    return ServiceRunner.execute { bindService(); null }
  }

  private suspend fun <R> ((I) -> R).invokeNoArg(): R {
    return connector.call(configuration) { this(serviceGetter(it)) }
  }

  private suspend fun ((I) -> Unit).sendOnService(arg: Any?) {
    connector.callWithArg(configuration, arg) { this(serviceGetter(it)) }
  }

  private suspend fun ((I) -> Unit).sendOneWay(arg: Any?) {
    connector.callOneWay(configuration, arg) { this(serviceGetter(it)) }
  }

  private suspend fun bindService() {
    connector.bind(configuration)
  }

  /**
   * A bound reference to operate, so the extension helpers above can call it as an (I) -> R.
   */
  private fun <R> wrapOperation(operation: Operation<I, R>): (I) -> R {
    return operation::operate
  }

  interface Operation<I : IInterface, R> {

    @Throws(RemoteException::class)
    fun operate(binder: I): R

  }

}
