/*
 * Abstract value type for one log request. It holds wall-clock and uptime request timestamps,
 * client info, the log source as a number and as a name, the list of LogEvent entries and a QoS
 * tier. AutoValue_LogRequest supplies the concrete implementation.
 */
package app.logging.request;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;
import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LogRequest {

    public abstract long getRequestTimeMs();

    public abstract long getRequestUptimeMs();

    public abstract ClientInfo getClientInfo();

    public abstract Integer getLogSource();

    public abstract String getLogSourceName();

    public abstract List<LogEvent> getLogEvents();

    public abstract QosTier getQosTier();

}
