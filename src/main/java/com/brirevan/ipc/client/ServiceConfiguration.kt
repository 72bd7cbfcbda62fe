/*
 * Bundles the Context, name and action used to find and bind the service.
 */
package com.brirevan.ipc.client

import android.content.Context

data class ServiceConfiguration(
  val context: Context,
  val name: String,
  val action: String,
)
