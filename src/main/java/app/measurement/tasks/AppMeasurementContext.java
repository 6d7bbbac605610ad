/*
 * Gives measurement code access to shared services: the Android Context, a clock, the event
 * logger, the task executor and the ads settings.
 */
package app.measurement.tasks;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

import com.google.android.gms.internal.ads.AdsSettings;

public interface AppMeasurementContext {

    public Context getContext();

    public Clock getClock();

    public EventLogger getLogger();

    public TaskExecutor getTaskExecutor();

    public AdsSettings getAdsSettings();
}
