// Stand-in for the navigation SDK's resource helper (com.baidu.navisdk.util.jar.JarUtils): the
// resources are the app's own.
package com.baidu.navisdk.util.jar;

import android.content.res.Resources;

import com.baidu.mapapi.search.core.LocalServer;

public class JarUtils {
    public static Resources getResources() {
        return LocalServer.app().getResources();
    }
}
