/*
 * Value type that wraps a single ProductVersion.
 */
package app.logging.request;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProductVersionInfo {

    public abstract ProductVersion getProductVersion();

}
