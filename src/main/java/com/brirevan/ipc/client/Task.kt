/*
 * A result handle for an asynchronous call. Success and failure listeners are added in a chain,
 * since each add returns the same Task. The Executor variants also choose where the listener runs.
 */
package com.brirevan.ipc.client

import java.util.concurrent.Executor

interface Task<V> {
  fun addOnSuccessListener(listener: OnSuccessListener<V>): Task<V>
  fun addOnFailureListener(listener: OnFailureListener): Task<V>
  fun addOnSuccessListenerOn(executor: Executor, listener: OnSuccessListener<V>): Task<V>
  fun addOnFailureListenerOn(executor: Executor, listener: OnFailureListener): Task<V>

  interface OnSuccessListener<V> {
    fun onSuccess(result: V)
  }

  interface OnFailureListener {
    fun onFailure(exception: Throwable)
  }
}
