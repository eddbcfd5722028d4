package com.xiaomi.tv.screen.mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.view.Surface;

import com.xiaomi.tv.screen.mirroring.services.StreamingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Screen mirroring. The service's package is instrumented so that its clock is
 * Robolectric's and the frame gate can be stepped; this test lives outside that package so that
 * it is not instrumented itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StreamingServiceTest.HandingImageReader.class,
        instrumentedPackages = "com.xiaomi.tv.screen.mirroring.services")
public class StreamingServiceTest {

    /**
     * Robolectric's reader calls its listener when its surface is drawn on, but holds no pixels:
     * this one records the surface given to the virtual display and hands out the test's image.
     */
    @Implements(value = ImageReader.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class HandingImageReader extends ShadowNativeImageReader {
        /**
         * Volatile because these fields are set on one thread and read on another; the rotation
         * test's polling loop needs to see a new surface.
         */
        static volatile Surface surface;
        static volatile Image image;

        @Override
        @Implementation
        protected Surface getSurface() {
            // Each new reader's surface replaces the last, so a changed value shows that the
            // capture was rebuilt.
            return surface = super.getSurface();
        }

        @Implementation
        protected Image acquireLatestImage() {
            // Hands the image out once and clears it, so a second acquire returns null until
            // deliver sets another.
            Image handed = image;
            image = null;
            return handed;
        }
    }

    /**
     * An RGBA image of one plane whose rows are rowPixels wide: left half, right half, then
     * padding. The tests' colours have equal red and blue, as the host's Skia may read the bytes
     * in BGRA order where a phone reads RGBA.
     */
    static class TestImage extends Image {
        final int width;
        final int height;
        final int rowPixels;
        final ByteBuffer buffer;
        final CountDownLatch closed = new CountDownLatch(1);

        TestImage(int width, int height, int rowPixels, int left, int right, int padding) {
            this.width = width;
            this.height = height;
            this.rowPixels = rowPixels;
            // Four bytes a pixel over the padded rows; for the padded test that is 512 × 300 × 4 =
            // 614400 bytes.
            buffer = ByteBuffer.allocate(rowPixels * height * 4);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < rowPixels; x++) {
                    // For width 500 and rowPixels 512, x from 0 to 249 is left, 250 to 499 is
                    // right, and 500 to 511 is padding.
                    int c = x >= width ? padding : x < width / 2 ? left : right;
                    // The bytes go red, green, blue, then alpha 255, which is the RGBA_8888 order
                    // that getFormat reports.
                    buffer.put((byte) Color.red(c)).put((byte) Color.green(c)).put((byte) Color.blue(c)).put((byte) 255);
                }
            }
            // Rewound so the service reads from the first pixel.
            buffer.rewind();
        }

        @Override public int getFormat() { return PixelFormat.RGBA_8888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        /**
         * Counting the latch down tells deliver that the service has handed the image back.
         */
        @Override public void close() { closed.countDown(); }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                // The stride is in bytes: 2048 for 512-pixel rows, against 2000 for the 500
                // visible pixels.
                @Override public int getRowStride() { return rowPixels * 4; }
                @Override public int getPixelStride() { return 4; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }
    }

    /**
     * Set to null by tests that destroy the service themselves, so stopService does not destroy it
     * a second time.
     */
    private ServiceController<StreamingService> controller;
    private ShadowSensorManager sensors;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * The open stream.mjpeg connection, closed after each test; in reads from the same socket.
     */
    private Socket stream;
    private DataInputStream in;

    @Before
    public void startService() throws Exception {
        // Every method of this proxy returns null and does nothing else.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> null);
        Binder token = new Binder();
        // Attaching the proxy under the interface's descriptor lets a local queryLocalInterface
        // call return it directly, without a binder transaction.
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Intent data = new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        // The extras use the same names that MainActivity puts on the service intent after
        // consent.
        Intent intent = new Intent().putExtra("RESULT_CODE", Activity.RESULT_OK).putExtra("DATA", data);
        controller = Robolectric.buildService(StreamingService.class, intent);
        // The sensor manager comes from the service that is built but not yet created, so the
        // accelerometer is registered before the service starts.
        sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        // Flags 0 and start id 1, as for a first start.
        controller.create().startCommand(0, 1);
    }

    @After
    public void stopService() throws IOException {
        if (stream != null) {
            stream.close();
        }
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void mirrorsScreenOverHttpUntilStopped() throws Exception {
        // Tapping the foreground notification must open MainActivity.
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // readAll reads until the server closes the connection, so the page reply has to end by
        // itself.
        String page = new String(readAll(get("viewStream")), StandardCharsets.UTF_8);
        assertTrue(page, page.startsWith("HTTP/1.0 200 OK") && page.contains("text/html")
                && page.contains("<img src=\"stream.mjpeg\""));

        openStream();
        Bitmap frame = sendFrame(new TestImage(500, 500, 500, Color.GREEN, Color.MAGENTA, 0));
        assertEquals(500, frame.getWidth());
        // x 100 and x 400 sit well inside the green and magenta halves, away from the seam at 250.
        assertColor(Color.GREEN, frame.getPixel(100, 250));
        assertColor(Color.MAGENTA, frame.getPixel(400, 250));

        controller.destroy();
        controller = null;
        // Destroying the service must end the open stream: the next read returns end of stream
        // rather than timing out.
        assertEquals(-1, in.read());
        try {
            // A refused connection shows that the server socket was closed as well.
            new Socket("127.0.0.1", 8084).close();
            fail("port 8084 still open");
        } catch (ConnectException expected) {
        }
    }

    /**
     * Each quarter turn rebuilds the capture on a single display; stopping turns the sensor off and
     * ends the frame thread.
     */
    @Test
    public void rotationKeepsOneCaptureDisplayAndStopEndsIt() throws Exception {
        DisplayManager displays = (DisplayManager) controller.get().getSystemService(Context.DISPLAY_SERVICE);
        // Two displays: the device's own and the service's virtual capture display.
        assertEquals(2, displays.getDisplays().length);
        // Three gravity directions, each a quarter turn from the one before; every one of them
        // must rebuild the capture.
        for (float[] gravity : new float[][]{{-9.8f, 0, 0}, {0, 9.8f, 0}, {9.8f, 0, 0}}) {
            Surface before = HandingImageReader.surface;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build());
            // The rebuild runs off the test thread, so the surface is polled for up to 5 s of real
            // time.
            long end = System.currentTimeMillis() + 5000;
            while (HandingImageReader.surface == before && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertTrue(HandingImageReader.surface != before);
        }
        // Still two, so each rebuild released its old display.
        assertEquals(2, displays.getDisplays().length);

        controller.destroy();
        controller = null;
        assertEquals(1, displays.getDisplays().length);
        assertTrue(sensors.getListeners().isEmpty());
        // Any thread named BitmapCapture must end within 5 s of the stop.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("BitmapCapture")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }

    /** A sticky restart brings no intent and nothing to capture: the service stops itself. */
    @Test
    public void stopsWhenRestartedWithoutAnIntent() {
        ServiceController<StreamingService> restarted = Robolectric.buildService(StreamingService.class).create();
        // onStartCommand is called directly so that it can be passed a null intent.
        restarted.get().onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
        restarted.destroy();
    }

    /** A frame sooner than 1000 / 30 = 33 ms after the last one sent is dropped. */
    @Test
    public void dropsFramesWithin33msOfTheLastSent() throws Exception {
        openStream();
        assertColor(Color.GREEN, sendFrame(new TestImage(50, 50, 50, Color.GREEN, Color.GREEN, 0)).getPixel(25, 25));
        // 32 ms after green is one short of the 33 ms gap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(32));
        // deliver still waits for the white image to be closed, so a dropped frame is also handed
        // back; no part is read for it.
        deliver(new TestImage(50, 50, 50, Color.WHITE, Color.WHITE, 0));
        // The white frame was dropped and did not restart the gap: 33 ms after green, magenta goes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // Had the white frame reset the gap, magenta would also be dropped, and sendFrame would
        // fail after the socket's 5 s read timeout.
        assertColor(Color.MAGENTA, sendFrame(new TestImage(50, 50, 50, Color.MAGENTA, Color.MAGENTA, 0)).getPixel(25, 25));
    }

    /** Rows padded to 512 pixels come out 500 wide, unsheared and without the padding. */
    @Test
    public void cropsPaddedRows() throws Exception {
        openStream();
        Bitmap frame = sendFrame(new TestImage(500, 300, 512, Color.GREEN, Color.MAGENTA, Color.WHITE));
        // 500 wide, not 512: the 12 padding pixels of each row are dropped.
        assertEquals(500, frame.getWidth());
        assertEquals(300, frame.getHeight());
        // Rows 10 and 290 check the top and bottom; a shear from a wrong stride would move the
        // seam further the lower the row.
        for (int y : new int[]{10, 290}) {
            assertColor(Color.GREEN, frame.getPixel(10, y));
            // x 240 and x 260 sit 10 pixels either side of the seam at 250, where JPEG blurs the
            // two colours together.
            assertColor(Color.GREEN, frame.getPixel(240, y));
            assertColor(Color.MAGENTA, frame.getPixel(260, y));
            assertColor(Color.MAGENTA, frame.getPixel(495, y));
        }

        // Some devices leave the last row's padding out of the buffer: that frame fails to
        // convert, and is still handed back to the reader.
        TestImage shortLastRow = new TestImage(500, 300, 512, Color.GREEN, Color.MAGENTA, Color.WHITE);
        // 48 bytes off the end: the last row's 12 padding pixels at 4 bytes each.
        shortLastRow.buffer.limit(shortLastRow.buffer.capacity() - 12 * 4);
        // 100 ms is past the 33 ms gap, so this frame is not dropped and goes on to conversion.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        // Only the hand-back is checked; no part is read, as the frame fails to convert.
        deliver(shortLastRow);
    }

    private static Socket get(String path) throws IOException {
        Socket socket = new Socket("127.0.0.1", 8084);
        // A 5 s read timeout makes a silent server fail the test instead of hanging it.
        socket.setSoTimeout(5000);
        // ISO-8859-1 maps each request character to a single byte.
        socket.getOutputStream().write(("GET /" + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        return socket;
    }

    private static byte[] readAll(Socket socket) throws IOException {
        try (InputStream input = socket.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = input.read(chunk)) != -1; ) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void openStream() throws Exception {
        stream = get("stream.mjpeg");
        in = new DataInputStream(stream.getInputStream());
        String status = line();
        // The stream answers with HTTP/1.0 even though the request used HTTP/1.1.
        assertEquals("HTTP/1.0 200 OK", status);
        String header;
        boolean multipart = false;
        // Headers run until the blank line, and one of them must announce the
        // multipart/x-mixed-replace body.
        while (!(header = line()).isEmpty()) {
            multipart |= header.startsWith("Content-Type: multipart/x-mixed-replace");
        }
        assertTrue(multipart);
    }

    /** Draws on the service's reader so that it takes the image, and waits until it is done with it. */
    private static void deliver(TestImage image) throws InterruptedException {
        HandingImageReader.image = image;
        // Locking and posting an empty canvas is enough, because the pixels come from image and
        // not from this drawing.
        Canvas canvas = HandingImageReader.surface.lockCanvas(null);
        HandingImageReader.surface.unlockCanvasAndPost(canvas);
        // Fails if the service has not closed the image within 5 s.
        assertTrue(image.closed.await(5, TimeUnit.SECONDS));
    }

    /** Delivers the image and returns the stream's next part, decoded. */
    private Bitmap sendFrame(TestImage image) throws Exception {
        deliver(image);
        // Each part begins with the boundary line --frame, followed by its headers up to a blank
        // line.
        assertEquals("--frame", line());
        int length = -1;
        String header;
        while (!(header = line()).isEmpty()) {
            if (header.startsWith("Content-Type:")) {
                assertEquals("Content-Type: image/jpeg", header);
            } else if (header.startsWith("Content-Length:")) {
                // "Content-Length:" is 15 characters, so "Content-Length: 1234" leaves " 1234",
                // which trims to 1234.
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        byte[] jpeg = new byte[length];
        // readFully blocks until all length bytes have arrived; a length still at -1 would make
        // the array allocation throw.
        in.readFully(jpeg);
        // The body is followed by a line break, which line() returns as an empty string.
        assertEquals("", line());
        return BitmapFactory.decodeByteArray(jpeg, 0, length);
    }

    private String line() throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads one byte at a time, so no bytes past the line are taken that readFully would then
        // miss.
        for (int c; (c = in.read()) != '\n'; ) {
            if (c == -1) {
                throw new IOException("stream ended");
            }
            line.append((char) c);
        }
        // Removing the carriage return lets both CRLF and bare LF endings pass.
        return line.toString().replace("\r", "");
    }

    private static void assertColor(int expected, int actual) {
        // Alpha is ignored. Example: expected 0,255,0 and got 10,240,12 gives 10 + 15 + 12 = 37,
        // which is under 60, so it passes.
        int error = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x, got %08x", expected, actual), error < 60);
    }
}
