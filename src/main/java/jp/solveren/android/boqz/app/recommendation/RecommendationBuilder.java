/*
 * Collects the fields of one recommendation card through chained setters and turns them into a
 * Notification in build. Each setter stores its value and returns this, and build reads them all.
 * setContext must therefore be called before build, because the notification builder needs a
 * Context. Int fields that are left unset stay 0.
 */
package jp.solveren.android.boqz.app.recommendation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

public class RecommendationBuilder {

    private final static String tag = RecommendationBuilder.class.getSimpleName();

    private int accentColor;
    private int priority;
    /**
     * Used only by toString; the notification does not carry it, so callers pass the same id to
     * NotificationManager.notify.
     */
    private int notificationId;
    private String title;
    private String description;
    private Bitmap largeIcon;
    private int smallIconResId;
    /**
     * A content URI for the background; null leaves the extras bundle empty.
     */
    private String backgroundUri;
    private PendingIntent contentIntent;
    private Context context;

    public Notification build() {
        Log.d(tag, "Building notification - " + this.toString());

        Bundle backgroundBundle = new Bundle();
        // The background URI travels in the extras under this key, not through a builder setter.
        if (backgroundUri != null) {
            backgroundBundle.putString("android.backgroundImageUri", backgroundUri);
        }

        // Local-only keeps the notification off bridged devices, ongoing stops the user from
        // swiping it away, and the category marks it as a recommendation.
        Notification.Builder notificationBuilder =
                new Notification.Builder(context)
                        .setLocalOnly(true)
                        .setOngoing(true)
                        .setCategory("recommendation")
                        .setContentTitle(title)
                        .setContentText(description)
                        .setPriority(priority)
                        .setColor(accentColor)
                        .setSmallIcon(smallIconResId)
                        .setLargeIcon(largeIcon)
                        .setContentIntent(contentIntent)
                        .setExtras(backgroundBundle);
        // BigPictureStyle wraps the configured builder and produces the final Notification.
        return new Notification.BigPictureStyle(notificationBuilder).build();
    }

    public RecommendationBuilder setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public RecommendationBuilder setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    public RecommendationBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public RecommendationBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public RecommendationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * UpdateRecommendationsService passes values from 2 down to Notification.PRIORITY_MIN.
     */
    public RecommendationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public RecommendationBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public RecommendationBuilder setSmallIconResId(int resId) {
        this.smallIconResId = resId;
        return this;
    }

    public RecommendationBuilder setBackgroundUri(String backgroundUri) {
        this.backgroundUri = backgroundUri;
        return this;
    }

    public RecommendationBuilder setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        return this;
    }

    @Override
    public String toString() {
        return "RecommendationBuilder{" +
                ", id=" + notificationId +
                ", priority=" + priority +
                ", smallIconResoucreId=" + smallIconResId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", bitmap='" + largeIcon + '\'' +
                ", backgroundUri='" + backgroundUri + '\'' +
                ", intent=" + contentIntent +
                '}';
    }
}
