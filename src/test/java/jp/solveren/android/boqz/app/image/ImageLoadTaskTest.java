/*
 * A Robolectric test of ImageLoadTask's cache. A local HTTP server serves one small PNG and counts
 * the requests it receives. Two loads of the same key must both yield the 16-pixel-wide bitmap
 * while the server sees just one request. load() runs the task inline and idles the main looper to
 * pick up the result.
 */
package jp.solveren.android.boqz.app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import jp.solveren.android.boqz.app.BoqzApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A thumbnail fetched twice under the same key is downloaded once and then read from the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class ImageLoadTaskTest {

    private Bitmap load(String url) {
        // A one-element holder lets the anonymous task hand its bitmap back.
        final Bitmap[] loaded = new Bitmap[1];
        new ImageLoadTask(url, "sm9", false) {
            @Override
            protected void onBitmapLoaded(Bitmap bitmap) {
                loaded[0] = bitmap;
            }
        }.executeOnExecutor(Runnable::run);
        // The bitmap is delivered through the main looper, which must run before the holder is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return loaded[0];
    }

    @Test
    public void secondLoadOfAKeyIsReadFromTheCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 16 by 9 image encoded as PNG is the only response body.
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Each request is counted before the PNG is sent.
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            // The application is initialized with external storage reported as mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            BoqzApplication.getInstance().initialize();
            String url = "http://localhost:" + server.getAddress().getPort() + "/thumb/sm9";

            assertEquals(16, load(url).getWidth());
            Bitmap cached = load(url);
            assertNotNull(cached);
            assertEquals(16, cached.getWidth());
            // A single request shows that the second load came from the cache.
            assertEquals(1, requests.get());
        } finally {
            // Stops without waiting, even if an assertion failed.
            server.stop(0);
        }
    }
}
