/*
 * Builds the Intent for a service action and pins it to the resolved service that declares the
 * highest version in its metadata.
 */
package com.brirevan.ipc.client

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

fun ServiceConfiguration.findServiceIntent(): Intent {
  val query = context.packageManager.queryIntentServices(Intent(action), PackageManager.GET_META_DATA)
  // Among equal versions, maxByOrNull keeps the first. If no service resolves, an Intent carrying
  // only the action is returned.
  return query.maxByOrNull(::getServiceVersion)?.let { resolve ->
    Intent(action).apply { component = getServiceComponent(resolve) }
  } ?: Intent(action)
}

private fun getServiceVersion(info: ResolveInfo): Int {
  // A missing metadata bundle or a missing key both count as version 0.
  return info.serviceInfo.metaData?.getInt("com.brirevan.service.version", 0) ?: 0
}

private fun getServiceComponent(info: ResolveInfo): ComponentName {
  return ComponentName(info.serviceInfo.packageName, info.serviceInfo.name)
}
