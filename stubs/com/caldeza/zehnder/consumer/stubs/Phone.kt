/*
 * STAND-IN for the phone that hosts the app (Robolectric is the host here; nothing of Android is
 * rebuilt). It does what the phone and its user do and no more: starts the manifest's launcher
 * activity, starts each activity the app asks for, lets time pass, holds the stand-in fan tag to
 * the NFC reader, and reads or draws what is on the screen. Used by the tests and LaunchApp.
 */
package com.caldeza.zehnder.consumer.stubs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNfcAdapter
import java.io.File
import java.time.Duration

class Phone(nfcHardware: Boolean = true, nfcEnabled: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()!!
    private val running = ArrayList<ActivityController<out Activity>>()
    private val display = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    /** The activity on top, the one the user sees. */
    val current: Activity get() = running.last().get()

    init {
        ShadowNfcAdapter.setNfcHardwareExists(nfcHardware)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, nfcHardware)
        if (nfcHardware) shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(nfcEnabled)
    }

    /** Taps the app's icon: starts the launcher activity that the manifest names. */
    fun launch(): Activity {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return current
    }

    /** Lets the given time pass frame by frame, drawing the screen, then starts what the app asked for. */
    fun advance(millis: Long) {
        var left = millis
        do {
            val frame = minOf(left, 16L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame))
            running.lastOrNull()?.get()?.window?.decorView?.draw(display)
            left -= frame
        } while (left > 0)
        follow()
    }

    /** Holds the tag to the reader, then waits (up to five seconds) until [done] holds. */
    fun bringIntoRange(tag: FanTag, done: () -> Boolean) {
        FanTag.inRange = tag
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag.tag)
        waitUntil(done)
    }

    /** Takes the tag away from the reader; the app's connection monitor sees it go. */
    fun takeAway() {
        FanTag.inRange = null
        Thread.sleep(50)
    }

    /** Runs the main thread's work as it comes in from other threads, until [done] holds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            follow()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out on " + current.javaClass.simpleName + ": " + texts())
    }

    /** Starts the app's activities that were asked for; other intents stay for the caller. */
    private fun follow() {
        while (true) {
            val intent = shadowOf(app).peekNextStartedActivity() ?: break
            if (intent.component?.packageName != app.packageName) break
            start(shadowOf(app).nextStartedActivity)
        }
        val top = running.lastOrNull()
        running.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy(); running.remove(it) }
        // The activity below a finished top one comes back to the screen.
        if (top != null && top !in running && running.isNotEmpty()) running.last().restart().resume()
    }

    private fun start(intent: Intent) {
        // Only FLAG_ACTIVITY_CLEAR_TASK is acted on here. Android also honours flags such as
        // FLAG_ACTIVITY_CLEAR_TOP and the manifest's launch modes, which this stub ignores.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            running.forEach { it.pause().stop().destroy() }
            running.clear()
        } else if (running.isNotEmpty()) {
            running.last().pause().stop()
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        running.add(Robolectric.buildActivity(type, intent).setup())
    }

    /** Presses the system Back button. */
    fun back() {
        current.onBackPressed()
        advance(0)
    }

    /** The texts shown on the screen, in the order they are drawn. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(current.window.decorView)
        return out
    }

    /** Draws the screen into a PNG file (real pixels with Robolectric's native graphics). */
    fun screenshot(dir: File): File {
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        dir.mkdirs()
        val file = File(dir, current.javaClass.simpleName + ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
