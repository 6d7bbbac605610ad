// A stand-in for the Mobile Ads SDK's pending result of a background task.
package com.google.android.gms.internal.ads;

public class PendingTask {
}
