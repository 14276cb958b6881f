/*
 * Rebuilds the recommendation notifications from the recommendation repository each time an intent
 * arrives. onHandleIntent walks the recommendations, limits how many program and thread items
 * become cards, and builds a notification for each. It downloads the thumbnail and crops image
 * cards to their declared aspect. It then saves a blurred copy for
 * RecommendationBackgroundContentProvider to serve as the background and fills a
 * RecommendationBuilder. The notification id also sets the priority, the PendingIntent request
 * code and the background file key, so one id ties all of them together.
 */
package jp.solveren.android.boqz.app.recommendation;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.RenderScript;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Semaphore;

import jp.a.a.a.login.SessionInfo;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.card.Description;
import jp.solveren.android.boqz.app.card.DescriptionFactory;
import jp.solveren.android.boqz.app.playback.PlayTarget;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.recommend.RecommendRepository;
import jp.solveren.android.boqz.recommend.RecommendSource;
import jp.solveren.android.boqz.video2.ImageCard;

public class UpdateRecommendationsService extends IntentService {
    private final static String tag = UpdateRecommendationsService.class.getSimpleName();
    /**
     * Created lazily in ensureInitialized and reused for as long as this service instance lives.
     */
    private RecommendSource cardSource;
    private NotificationManager notificationManager;

    public UpdateRecommendationsService() {
        super("RecommendationService");
    }

    /**
     * Lower ids rank higher: id 1 gives 2, id 3 gives 0, and id 6 would give -3, which is clamped
     * to PRIORITY_MIN (-2).
     */
    private int getPriority(int index) {
        int priority = 3 - index;
        return priority > Notification.PRIORITY_MIN ? priority : Notification.PRIORITY_MIN;
    }

    private Notification buildNotification(SessionInfo sessionInfo, int notificationId) {
        Description description = DescriptionFactory.create(sessionInfo, getApplicationContext());

        // On an IOException, loadThumbnail substitutes a bundled drawable, so a network failure
        // still yields a card.
        Bitmap bitmap = loadThumbnail(description);

        if (sessionInfo instanceof ImageCard) {
            ImageCard imageCard = (ImageCard) sessionInfo;
            BitmapCropper cropper = new BitmapCropper();
            // Cropping happens before blurring, so the background and the large icon share the
            // same framing.
            bitmap = cropper.cropToAspect(bitmap, imageCard.getImageWidth(), imageCard.getImageHeight());
        }

        String backgroundUri = saveBlurredThumbnail(bitmap, getApplicationContext(), notificationId);

        RecommendationBuilder builder = new RecommendationBuilder();

        builder.setContext(getApplicationContext())
                .setNotificationId(notificationId)
                .setSmallIconResId(R.drawable.icon24_24)
                .setBackgroundUri(backgroundUri)
                .setPriority(getPriority(notificationId))
                .setAccentColor(description.getColor())
                .setTitle(description.getTitle())
                .setDescription(description.getDescription())
                .setLargeIcon(bitmap)
                .setContentIntent(buildContentIntent(notificationId, description));

        return builder.build();
    }

    private PendingIntent buildContentIntent(int notificationId, Description description) {
        Intent intent = MainActivity.createIntent(this
                    , new PlayTarget(description.getId(), description.getContentType()));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);

        // Using the notification id as the request code keeps each card's PendingIntent distinct,
        // so FLAG_UPDATE_CURRENT refreshes only this card's intent and does not overwrite another
        // card's extras.
        return stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Bitmap loadThumbnail(Description description) {
        Bitmap bitmap;
        try (InputStream stream = new URL(description.getThumbnailUrl()).openStream()) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Log.e(tag, "Unable to update recommendation", e);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.androidtv_thumb);
        }
        return bitmap;
    }

    private void ensureInitialized() {
        if (cardSource == null) {
            DeviceConfig config = new DeviceConfig(getApplicationContext());
            cardSource = new RecommendRepository(config);
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public String saveBlurredThumbnail(Bitmap bitmap, Context context, int notificationId) {
        FileOutputStream outputStream = null;
        String strUri = "";

        // Gets or creates the per-id semaphore shared with the provider; with one permit, this
        // write and the provider's open call for the same id exclude each other.
        Semaphore semaphore = RecommendationBackgroundContentProvider.getSemaphore(notificationId);
        if (semaphore == null) {
            semaphore = new Semaphore(1);
            RecommendationBackgroundContentProvider.putSemaphore(notificationId, semaphore);
        }

        try {
            semaphore.acquire();

            RenderScript rs = RenderScript.create(context);
            Bitmap blurBitmap;
            try {
                blurBitmap = ImageBlur.blur(rs, bitmap);
            } finally {
                // The RenderScript context is destroyed right after the blur, even if the blur
                // throws.
                rs.destroy();
            }
            File tempFile = RecommendationBackgroundContentProvider.getCacheFile(context, notificationId);
            tempFile.createNewFile();
            outputStream = new FileOutputStream(tempFile);
            // PNG is lossless, so the quality argument 85 has no effect.
            blurBitmap.compress(Bitmap.CompressFormat.PNG, 85, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            // Any failure returns the empty string instead of a URI, and the finally block still
            // releases the semaphore.
            return strUri;
        } finally {
            semaphore.release();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    return strUri;
                }
            }
        }
        // The last path segment is the notification id, which the provider parses back to find
        // tmpN.png.
        strUri = "content://jp.solveren.android.boqz.app.recommendation.RecommendationBackgroundContentProvider" + "/" + notificationId;
        return strUri;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(tag, "Updating recommendation cards");
        ensureInitialized();
        int programCount = 0;
        int threadCount = 0;
        // Up to four program items are posted, because the check runs before the increment and
        // lets counts 0 to 3 pass; later program items are skipped, but the loop goes on. The
        // sixth thread item ends the loop, so at most five threads are posted.
        for (SessionInfo sessionInfo : (List<SessionInfo>) cardSource.getRecommendations()) {
            if (sessionInfo instanceof ProgramInfo) {
                if (programCount > 3) continue;
                programCount++;
            }
            if (sessionInfo instanceof ThreadData) {
                if (threadCount >= 5) break;
                threadCount++;
            }

            // The id is the running total of counted items; for example, two programs and then one
            // thread give ids 1, 2 and 3.
            int notificationId = programCount + threadCount;
            Notification notification = buildNotification(sessionInfo, notificationId);
            notificationManager.notify(notificationId, notification);
        }
    }

}
