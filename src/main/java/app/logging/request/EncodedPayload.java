/*
 * Value type that pairs a data byte array with an extras byte array.
 */
package app.logging.request;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class EncodedPayload {

    public abstract byte[] getData();

    public abstract byte[] getExtras();
}
