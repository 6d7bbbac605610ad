/*
 * Value type that wraps a list of LogRequest objects grouped into one batch.
 */
package app.logging.request;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LogRequestBatch {

    public abstract List<LogRequest> getLogRequests();
}
