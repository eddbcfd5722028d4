/*
 * Mirrors the phone screen to a TV as a foreground service. The projection consent passed in the
 * start intent drives a virtual display that draws into an ImageReader. Its frames are converted
 * to bitmaps on a dedicated handler thread and pushed either to a Roku web server or to an MJPEG
 * streamer behind an HTTP server, as chosen by StreamingManager's isRoku flag. onCreate must run
 * first, since it starts the image thread and the foreground notification that onStartCommand and
 * the rotation listener rely on. Each quarter-turn change rebuilds the reader and display at a
 * size whose longer side is 1920, and onDestroy stops the listener, thread, capture, projection
 * and servers.
 */
package com.xiaomi.tv.screen.mirroring.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.xiaomi.tv.screen.mirroring.MainActivity;
import com.xiaomi.tv.screen.mirroring.utils.StreamingManager;
import com.xiaomi.tv.screen.mirroring.utils.Utils;
import com.xiaomi.tv.screen.mirroring.utils.http.HttpServer;
import com.xiaomi.tv.screen.mirroring.utils.http.MotionJpegStreamer;
import com.xiaomi.tv.screen.mirroring.utils.http.RokuWebServer;
import com.xiaomi.tv.screen.mirroring.utils.http.ViewJpegStream;

import java.security.SecureRandom;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public class StreamingService extends Service implements ImageReader.OnImageAvailableListener {

    /**
     * Channel for the foreground notification; on Android O and later createNotificationChannel
     * deletes and recreates it on each service creation, so its quiet settings are the ones in
     * force.
     */
    private String CHANNEL_ID = "com.sensustech.smarttvcast.Services.StreamingServiceChannel";
    private int mScreenDensity;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;

    private OrientationEventListener listener;
    /**
     * Last quarter-turn index (0 to 3) seen by the orientation listener; a rebuild happens only
     * when this changes.
     */
    private int currentRotation = 0;
    /**
     * Capture width and height, written by readScreenData and read when the reader and virtual
     * display are built; being static, they are shared across instances.
     */
    private static int mScreenW;
    private static int mScreenH;

    private MotionJpegStreamer mjpgStreamer;
    private HttpServer server;

    /**
     * Counter appended to the Roku image URL and bumped every 200 ms, so each showContent call
     * names a new file, for example session abcdef at tick 5 gives abcdef_5.jpg.
     */
    private int rokuTick = 0;
    private RokuWebServer rokuWebServer;
    private CountDownTimer rokuCountdown;
    /**
     * Six random lowercase letters chosen on each start and prefixed to every Roku image URL.
     */
    private String rokuSessionId;
    private String currentIp;

    public static boolean isRunning;
    /**
     * Scratch bitmap for padded rows, sized on first use by getCleanBitmap and set back to null on
     * each rebuild, so a new frame size gets a new bitmap.
     */
    private Bitmap reusableBitmap;

    /**
     * Time of the last frame that passed the rate check; dropped frames leave it unchanged.
     */
    long lastImageMillis = 0L;
    /**
     * Thread on which reader callbacks, virtual display callbacks and rotation rebuilds run, which
     * keeps frame conversion off the main thread.
     */
    private HandlerThread imageThread;
    private Handler imageThreadHandler;
    /**
     * With 30, the minimum gap between accepted frames is 1000 / 30 = 33 ms in integer division.
     */
    private int maxFPS = 30;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart brings no intent, and without the consent there is nothing to capture.
        if (!isValidStartIntent(intent)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // The result code would default to 0, but isValidStartIntent has already ensured both
            // extras exist.
            mMediaProjection = mediaProjectionManager.getMediaProjection(intent.getIntExtra("RESULT_CODE", 0), intent.getParcelableExtra("DATA"));
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // When the projection is ended from outside, the service stops too, which leads to
            // onDestroy.
            mMediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stopSelf();
                }
            }, new Handler());
        }

        // Capture into the reader that onImageAvailable listens to, then start the servers the
        // frames go to.
        updateOrientation();
        startHttp();

        return Service.START_STICKY;
    }

    /**
     * Fills mScreenDensity, mScreenW and mScreenH from the default display, keeping the aspect
     * ratio while scaling the longer side to 1920.
     */
    private void readScreenData(){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        // Scale so that the longer side becomes 1920
        if(size.x > size.y){
            // A 2340 x 1080 landscape screen gives scale 1.21875, so the capture is 1920 x 886
            // after truncation.
            float scale = size.x / 1920f;
            mScreenW = (int) (size.x / scale);
            mScreenH = (int) (size.y / scale);
            // Returning here skips the log below, so that log is written only for portrait sizes.
            return;
        }else{
            // A 1080 x 2340 portrait screen gives 886 x 1920; screens smaller than 1920 get a
            // scale below 1 and are scaled up.
            float scale = size.y / 1920f;
            mScreenW = (int) (size.x / scale);
            mScreenH = (int) (size.y / scale);
        }
        Log.v(">>>>imageSize", ">>>>"+mScreenW+":"+mScreenH);

    }

    /**
     * True only when both extras that onStartCommand reads are present; false for no intent.
     */
    private static boolean isValidStartIntent(Intent intent) {
        return intent != null && intent.hasExtra("RESULT_CODE")
                && intent.hasExtra("DATA");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding yields null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here but started only after startForeground, and before its looper is taken for
        // the handler.
        imageThread = new HandlerThread("BitmapCapture", Process.THREAD_PRIORITY_DISPLAY);
        createNotificationChannel();
        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        }else{
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification serviceNotification = notification.setOngoing(true)
                .setContentText("Screen Mirroring is Active")
                .setContentTitle("Easy Screen")
                .setVibrate(null)
                .setSmallIcon(R.drawable.ic_cast2)
                .setPriority(Notification.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent).build();
        // Foreground status under notification id 100 is in place before any capture begins;
        // onDestroy removes it with stopForeground(true).
        startForeground(100, serviceNotification);

        imageThread.start();
        // One handler is shared by the reader listener, the virtual display and the rotation
        // posts, so all of them run in order on one thread.
        imageThreadHandler = new Handler(imageThread.getLooper());

        listener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Round to the nearest quarter turn
                int rotation = ((orientation + 45) / 90) % 4;
                // For example, 44 gives 0, 46 gives 1 and 350 gives (395 / 90) % 4 = 0.
                // ORIENTATION_UNKNOWN (-1) also maps to 0. Only a change of quarter turn rebuilds
                // the capture, on the image thread so that no frame is being converted meanwhile.
                if (StreamingService.this.currentRotation != rotation) {
                    StreamingService.this.currentRotation = rotation;
                    imageThreadHandler.post(StreamingService.this::updateOrientation);
                }
            }
        };

        // Without a usable sensor the listener stays off and the capture keeps the orientation it
        // started with.
        if (listener.canDetectOrientation())
            listener.enable();

        // Flag held on StreamingManager for the service's lifetime; onDestroy clears it first.
        StreamingManager.getInstance(this).setScreenStreaming(true);
    }

    /**
     * Reads fresh screen sizes and swaps in a new RGBA reader and virtual display; it runs from
     * onStartCommand on the main thread and from rotation changes on the image thread.
     */
    @SuppressLint({"MissingPermission"})
    public void updateOrientation() {
        readScreenData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (mVirtualDisplay != null) {
                    // The last turn's display goes before the reader it draws on is closed.
                    mVirtualDisplay.release();
                    mVirtualDisplay = null;
                }
                if (mImageReader != null) {
                    // Detaching the listener first keeps callbacks from reaching a reader that is
                    // being closed.
                    mImageReader.setOnImageAvailableListener(null, null);
                    mImageReader.close();
                    mImageReader = null;
                }

                // Two buffers let one image be converted while the display draws into the other;
                // onImageAvailable must close each image to free a slot.
                mImageReader = ImageReader.newInstance(mScreenW, mScreenH, PixelFormat.RGBA_8888,2);
                mImageReader.setOnImageAvailableListener(StreamingService.this, imageThreadHandler);
                // Clearing it makes getCleanBitmap size a new bitmap for the new width and stride.
                reusableBitmap = null;

                if (mMediaProjection != null && mImageReader != null) {
                    // The display is built only when onStartCommand has obtained a projection, and
                    // its callbacks run on the image thread.
                    mVirtualDisplay = mMediaProjection.createVirtualDisplay("Screen Mirroring", mScreenW, mScreenH, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, mImageReader.getSurface(), null, imageThreadHandler);
                }
            } catch (Exception e) {
                // Without a reader and display nothing is mirrored, so the service stops.
                e.printStackTrace();
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        StreamingManager.getInstance(this).setScreenStreaming(false);
        // No rotation rebuild may run once teardown starts; pending ones are dropped.
        listener.disable();
        imageThread.quit();
        // Capture and servers are released only after the image thread has been told to quit.
        stopScreenSharing();
        stopForeground(true);
        super.onDestroy();
    }

    public void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // A channel's importance and sound cannot be changed once created, so an existing
                // one with this id is deleted and built again.
                for (NotificationChannel nc : notificationManager.getNotificationChannels()) {
                    if (nc.getId().equals(CHANNEL_ID)) {
                        notificationManager.deleteNotificationChannel(CHANNEL_ID);
                    }
                }
            } catch (Exception ignore) {
            }
            // IMPORTANCE_NONE, together with lights, vibration, badge and sound turned off below,
            // keeps the ongoing notification silent.
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_ID, "Screen Mirroring", NotificationManager.IMPORTANCE_NONE);
            serviceChannel.enableLights(false);
            long[] vibrate = new long[]{0L};
            serviceChannel.setVibrationPattern(vibrate);
            serviceChannel.enableVibration(false);
            serviceChannel.setShowBadge(false);
            serviceChannel.setSound(null, null);
            serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(serviceChannel);
        }

    }

    /**
     * The reader is closed before the display, if any, is released; then the projection is
     * stopped and the HTTP servers are shut down.
     */
    private void stopScreenSharing() {
        if (mImageReader != null) {
            mImageReader.close();
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        destroyMediaProjection();
        stopHttp();
    }

    /**
     * Stops and drops the projection; a null projection is skipped, so a second call does nothing.
     */
    private void destroyMediaProjection() {
        if (mMediaProjection != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mMediaProjection.stop();
            }
            mMediaProjection = null;
        }
    }


    /**
     * Runs on the image thread for each frame the reader signals: it takes the newest image,
     * enforces the frame rate, converts the image and sends it to whichever output startHttp set
     * up.
     */
    @Override
    public void onImageAvailable(ImageReader imageReader) {
        Image image = null;
        long frameMillis;
        Log.v(">>>>OnImageAvailable", ">>>>imageReader0");
        try{
            try {
                // acquireLatestImage discards older queued images, so a slow conversion skips
                // frames rather than falling behind.
                image = imageReader.acquireLatestImage();
                frameMillis = System.currentTimeMillis();
                Log.v(">>>>OnImageAvailable", ">>>>imageReader1");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Drop frames that arrive faster than maxFPS allows
            if (frameMillis - lastImageMillis < 1000 / maxFPS) {
                Log.v(">>>>OnImageAvailable", ">>>>imageReader2"+frameMillis+":"+lastImageMillis);
                if (image != null) {
                    Log.v(">>>>OnImageAvailable", ">>>>imageReader3");
                    image.close();
                }
            }else {
                Log.v(">>>>OnImageAvailable", ">>>>imageReader4");
                lastImageMillis = frameMillis;
                Bitmap finalBitmap = getCleanBitmap(image);

                // The target is chosen by isRoku for each frame, so it matches what startHttp
                // created only while the flag stays the same.
                if (StreamingManager.getInstance(this).isRoku()) {
                    Log.v(">>>>OnImageAvailable", ">>>>imageReader5");
                    rokuWebServer.updateFrame(finalBitmap);

                } else {
                    Log.v(">>>>OnImageAvailable", ">>>>imageReader6");
                    mjpgStreamer.send(finalBitmap);
                }
                if (image == null) {
                    Log.v(">>>>OnImageAvailable", ">>>>imageReader7");
                } else {
                    // Closed after sending, since the bitmap already holds its own copy of the
                    // pixels.
                    image.close();
                }
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            // A frame that failed to convert or send is still handed back, or the reader, which
            // holds two, stops delivering.
            if (image != null) {
                image.close();
            }
        }
    }

    /**
     * Copies the first plane of an RGBA image into an ARGB_8888 bitmap of the image's width and
     * height, cropping row padding when the buffer's rows are wider than the image.
     */
    private Bitmap getCleanBitmap(Image image){
        final Image.Plane plane = image.getPlanes()[0];
        // Despite the name, this is the row length in pixels: a rowStride of 4352 bytes at 4 bytes
        // per pixel gives 1088.
        final int pixStride = plane.getRowStride() / plane.getPixelStride();
        // For a 1080-wide image that leaves 8 padding pixels per row; 0 means the buffer matches
        // the bitmap exactly.
        final int rowPadding = pixStride - image.getWidth();
        boolean rowsPadded = rowPadding > 0;

        Bitmap finalBitmap = null;
        if (rowsPadded) {
            // Rows are padded: copy into a wider bitmap and crop to the image width
            if (reusableBitmap == null) {
                reusableBitmap = Bitmap.createBitmap(pixStride, image.getHeight(), Bitmap.Config.ARGB_8888);
            }
            if (reusableBitmap != null) {
                // The whole padded buffer fits because reusableBitmap is pixStride wide and as
                // tall as the image.
                reusableBitmap.copyPixelsFromBuffer(plane.getBuffer());
                // The crop yields a separate bitmap, so reusableBitmap can be refilled by the next
                // frame.
                finalBitmap = Bitmap.createBitmap(reusableBitmap, 0, 0, image.getWidth(), image.getHeight());
            }
        } else {
            // Unpadded frames get a fresh bitmap each time, and reusableBitmap stays unused on
            // this path.
            finalBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            if (finalBitmap != null && plane.getBuffer() != null) {
                finalBitmap.copyPixelsFromBuffer(plane.getBuffer());
            }
        }
        return  finalBitmap;
    }

    /**
     * Sets up one of two outputs by isRoku: a Roku web server announced through showContent, or an
     * HTTP server on port 8084 with handlers for stream.mjpeg and viewStream.
     */
    private void startHttp() {
        if (!StreamingManager.getInstance(this).isRoku()) {
            mjpgStreamer = new MotionJpegStreamer();
            server = null;
        } else {
            rokuWebServer = null;
            rokuTick = 0;
        }
        try {
            if (StreamingManager.getInstance(this).isRoku()) {
                // The session id stays fixed for this start, and only the tick part of the URL
                // changes.
                rokuSessionId = getRandomString(6);
                rokuWebServer = new RokuWebServer();
                rokuWebServer.start();
                currentIp = Utils.getIPAddress(true);
                // The first announcement comes after 500 ms and names tick 0.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        StreamingManager.getInstance(StreamingService.this).showContent("Screen Mirroring", "image/jpeg", "http://" + currentIp + ":8085/" + rokuSessionId + "_" + rokuTick + ".jpg");
                    }
                }, 500);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // From 4 s on, the timer re-announces every 200 ms with a new tick;
                        // Long.MAX_VALUE keeps it running, onFinish restarts it should it ever
                        // end, and only stopHttp cancels it.
                        rokuCountdown = (new CountDownTimer(Long.MAX_VALUE, 200L) {
                            public void onTick(long l) {
                                ++rokuTick;
                                StreamingManager.getInstance(StreamingService.this).showContent("Screen Mirroring", "image/jpeg", "http://" + currentIp + ":8085/" + rokuSessionId + "_" + rokuTick + ".jpg");
                            }

                            public void onFinish() {
                                this.start();
                            }
                        }).start();
                    }
                }, 4000);
            } else {
                // Handlers are registered by path; stopHttp removes the stream handler before
                // stopping the server.
                server = new HttpServer(8084);
                server.addHandler("stream.mjpeg", mjpgStreamer);
                server.addHandler("viewStream", new ViewJpegStream(getApplicationContext()));
            }
        } catch (Exception e) {
            // A failure here is only logged, so the service keeps running with whatever was
            // created.
            e.printStackTrace();
        }
    }

    /**
     * Tears down the output chosen by isRoku at stop time; the fields are nulled, so a second call
     * does nothing.
     */
    private void stopHttp() {
        if (StreamingManager.getInstance(this).isRoku()) {
            if (rokuWebServer != null) {
                rokuWebServer.stop();
                rokuWebServer = null;
            }
            if (rokuCountdown != null) {
                rokuCountdown.cancel();
                rokuCountdown = null;
            }
        } else {
            if (server != null) {
                if (mjpgStreamer != null) {
                    server.removeHandler("stream.mjpeg", mjpgStreamer);
                }
                server.stop();
                server = null;
            }
        }
    }

    /**
     * Draws count letters uniformly from the 26 lowercase letters; with 6 that gives 26^6 =
     * 308,915,776 possible ids.
     */
    private static String getRandomString(int count) {
        SecureRandom rnd = new SecureRandom();
        String chars = "qwertyuiopasdfghjklzxcvbnm";
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; ++i)
            sb.append(chars.charAt(rnd.nextInt(chars.length())));
        return sb.toString();
    }
}
