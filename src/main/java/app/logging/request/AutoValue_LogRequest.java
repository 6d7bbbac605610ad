/*
 * Concrete value class behind LogRequest. The constructor stores the seven request fields exactly
 * as passed, and each getter returns its stored field unchanged. equals, hashCode and toString all
 * use every field in the same order. Equality reads the other object through the LogRequest
 * getters, so any LogRequest with matching values compares equal, and equal objects hash alike.
 */
package app.logging.request;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;
import java.util.List;

public final class AutoValue_LogRequest extends LogRequest {
    /**
     * The fields are public finals, but the list and the other objects are kept by reference, so
     * changes made through another reference to them show here.
     */
    public final List<LogEvent> logEvents;
    public final QosTier qosTier;

    public final ClientInfo clientInfo;

    public final long requestTimeMs;

    public final Integer logSource;

    public final String logSourceName;
    public final long requestUptimeMs;

    /**
     * No argument is checked, so any object argument may be null; equals, hashCode and toString
     * all handle null fields.
     */
    public AutoValue_LogRequest(
            long requestTimeMs,
            long requestUptimeMs,
            ClientInfo clientInfo,
            Integer logSource,
            String logSourceName,
            List<LogEvent> logEvents,
            QosTier qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public final ClientInfo getClientInfo() {
        return clientInfo;
    }

    @Override
    public final List<LogEvent> getLogEvents() {
        return logEvents;
    }

    @Override
    public final Integer getLogSource() {
        return logSource;
    }

    @Override
    public final String getLogSourceName() {
        return logSourceName;
    }

    @Override
    public final QosTier getQosTier() {
        return qosTier;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogRequest) {
            LogRequest that = (LogRequest) o;
            // The two long timestamps are compared with ==. Each object field is null-safe: two
            // nulls match, and a null never matches a non-null value.
            return this.requestTimeMs == that.getRequestTimeMs()
                    && this.requestUptimeMs == that.getRequestUptimeMs()
                    && (this.clientInfo == null ? that.getClientInfo() == null : this.clientInfo.equals(that.getClientInfo()))
                    && (this.logSource == null ? that.getLogSource() == null : this.logSource.equals(that.getLogSource()))
                    && (this.logSourceName == null ? that.getLogSourceName() == null : this.logSourceName.equals(that.getLogSourceName()))
                    && (this.logEvents == null ? that.getLogEvents() == null : this.logEvents.equals(that.getLogEvents()))
                    && (this.qosTier == null ? that.getQosTier() == null : this.qosTier.equals(that.getQosTier()));
        }
        return false;
    }

    @Override
    public final long getRequestTimeMs() {
        return requestTimeMs;
    }

    @Override
    public final long getRequestUptimeMs() {
        return requestUptimeMs;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // Each step multiplies by 1000003 and then XORs in the next field, so field order changes
        // the result; a null field contributes 0.
        h$ *= 1000003;
        // Folds the 64-bit value into 32 bits by XORing its high half into its low half. For
        // 4294967301 (2^32 + 5), the high half 1 XOR the low half 5 gives 4.
        h$ ^= (int) ((requestTimeMs >>> 32) ^ requestTimeMs);
        h$ *= 1000003;
        h$ ^= (int) ((requestUptimeMs >>> 32) ^ requestUptimeMs);
        h$ *= 1000003;
        h$ ^= (clientInfo == null) ? 0 : clientInfo.hashCode();
        h$ *= 1000003;
        h$ ^= (logSource == null) ? 0 : logSource.hashCode();
        h$ *= 1000003;
        h$ ^= (logSourceName == null) ? 0 : logSourceName.hashCode();
        h$ *= 1000003;
        h$ ^= (logEvents == null) ? 0 : logEvents.hashCode();
        h$ *= 1000003;
        h$ ^= (qosTier == null) ? 0 : qosTier.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, and string concatenation shows a null field as
        // "null".
        return "LogRequest{"
                + "requestTimeMs=" + requestTimeMs + ", "
                + "requestUptimeMs=" + requestUptimeMs + ", "
                + "clientInfo=" + clientInfo + ", "
                + "logSource=" + logSource + ", "
                + "logSourceName=" + logSourceName + ", "
                + "logEvents=" + logEvents + ", "
                + "qosTier=" + qosTier
                + "}";
    }

}
