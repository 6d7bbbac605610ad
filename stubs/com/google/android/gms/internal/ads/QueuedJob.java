package com.google.android.gms.internal.ads;

import app.measurement.tasks.MeasurementServiceImpl;
import app.measurement.tasks.StatusFileFilterAlt;

/**
 * A stand-in for the ads library's shared job runnable: runs one of the measurement service's
 * queued jobs, picked by its kind (4: keep a conditional property).
 */
public final class QueuedJob implements Runnable {
    private final MeasurementServiceImpl service;
    private final StatusFileFilterAlt property;
    private final int kind;

    public QueuedJob(MeasurementServiceImpl service, StatusFileFilterAlt property, int kind) {
        this.service = service;
        this.property = property;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 4) {
            throw new IllegalStateException("Unknown job kind " + kind);
        }
        service.setConditionalProperty(property);
    }
}
