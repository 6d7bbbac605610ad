package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** A stand-in for the measurement library's result callback: receives a reply as a Bundle. */
public interface m0_2 {
    void a(Bundle result) throws RemoteException;
}
