// Stand-in for the UTS runtime: only members the plug-in calls.
package io.dcloud.uts

import android.app.ActivityThread

object UTSAndroid {
    val appContext get() = ActivityThread.currentApplication()
}

fun String.substring(start: Number, end: Number): String = subSequence(start.toInt(), end.toInt()).toString()
