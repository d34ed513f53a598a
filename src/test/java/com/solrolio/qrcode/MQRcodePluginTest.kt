/*
 * Drives the QR scan plugin through a host that runs Cordova calls, and checks both routes to the
 * capture screen. With the camera permission granted, scan returns no result at once and starts
 * the capture activity for a result. The test then builds that activity, fires its preview
 * surface, and feeds one synthetic camera frame that holds a code. It hands the finished
 * activity's result back to the host, which must then run a page script with the decoded text.
 * Without the permission, the system request comes first, and the capture screen starts only after
 * a granted answer is delivered.
 */
package com.solrolio.qrcode

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.SurfaceView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.solrolio.CordovaHost
import com.telvivo.solrolio.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MQRcodePluginTest {
    /**
     * A getter, so each use reads the shadow of the application that belongs to the running test.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun withTheCameraPermissionScanOpensTheScreenAndTheDecodedCodeReachesThePage() {
        app.grantPermissions(Manifest.permission.CAMERA)
        val host = CordovaHost()
        val call = host.exec("MQRcodePlugin", "scan")
        assertEquals(emptyList<CordovaHost.Result>(), host.results(call))
        val started = shadowOf(host.activity).nextStartedActivityForResult
        assertEquals(MipcaActivityCapture::class.java.name, started.intent.component!!.className)

        val capture = Robolectric.buildActivity(MipcaActivityCapture::class.java, started.intent).setup().get()
        val holder = shadowOf(capture.findViewById<SurfaceView>(R.id.preview_view)).fakeSurfaceHolder
        // No real surface is created here, so every registered surface callback is fired by hand,
        // and the preview assertion below follows these calls.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val camera = CordovaHost.field(MipcaActivityCapture::class.java, "camera").get(capture) as Camera
        assertTrue(shadowOf(camera).isPreviewing)
        // A preview frame (NV21) showing the code on white.
        val size = camera.parameters.previewSize
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes:
        // 640x480 gives 307200 + 153600 = 460800. Luma -1 (0xFF) is white and chroma -128 (0x80)
        // is neutral.
        val frame = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
        val code = QRCodeWriter().encode("https://page.example/class?id=\"9\"", BarcodeFormat.QR_CODE, 200, 200)
        // Dark modules become luma 0 in a 200x200 square shifted 100 pixels right and down, so the
        // preview must be at least 300 pixels each way.
        for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) frame[(y + 100) * size.width + x + 100] = 0
        shadowOf(camera).invokePreviewCallback(frame)

        assertTrue(capture.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(capture).resultCode)
        // Delivers the capture's result code and intent to the host activity; only after this does
        // the page script appear.
        shadowOf(host.activity).receiveResult(started.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        // The decoded text reaches the page as a quoted string, with its slashes and inner quotes
        // escaped.
        assertEquals(listOf("""window.scan("https:\/\/page.example\/class?id=\"9\"")"""), host.scripts())
    }

    @Test
    fun withoutItThePermissionIsAskedAndTheScanStartsOnceGranted() {
        val host = CordovaHost()
        val call = host.exec("MQRcodePlugin", "scan")
        assertEquals(emptyList<CordovaHost.Result>(), host.results(call))
        // The system's question, not the scan screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host.activity).nextStartedActivity.action)
        val request = shadowOf(host.activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)

        app.grantPermissions(Manifest.permission.CAMERA)
        // The request code must be the one the plugin asked with, so it is taken from the recorded
        // request rather than chosen here.
        host.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        val started = shadowOf(host.activity).nextStartedActivityForResult
        assertEquals(MipcaActivityCapture::class.java.name, started.intent.component!!.className)
    }
}
