package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** A stand-in for the measurement library's result callback: receives a reply as a Bundle. */
public interface ReplyCallback {
    void onReply(Bundle result) throws RemoteException;
}
