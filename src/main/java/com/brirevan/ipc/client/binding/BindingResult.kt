package com.brirevan.ipc.client.binding

import com.brirevan.ipc.client.Task

/**
 * Outcome of waiting for the service connection: succeeds with null once bound.
 */
typealias BindingResult = Task<Void>
