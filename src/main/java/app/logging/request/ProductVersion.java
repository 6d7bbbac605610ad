/*
 * Value type holding one product version number as an Integer.
 */
package app.logging.request;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProductVersion {

    public abstract Integer getVersion();
}
