/*
 * AutoValue type describing one logged event. It holds wall-clock and uptime timestamps, an event
 * code, timezone information (as a string and as a millisecond offset), and network connection
 * info. It also holds event metadata and a source extension, given both as raw bytes and as an
 * EncodedPayload. The nested builder's setters each return the builder, so calls can chain before
 * build produces the immutable value.
 */
package app.logging.request;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LogEvent {

    public abstract long getEventTimeMs();

    public abstract Integer getEventCode();

    public abstract byte[] getSourceExtensionBytes();

    public abstract String getTimezoneOffset();

    public abstract long getEventTimeZoneOffsetMs();

    public abstract long getEventUptimeMs();

    public abstract NetworkConnectionInfo getNetworkConnectionInfo();

    public abstract EventMetadata getEventMetadata();

    public abstract EncodedPayload getSourceExtension();

    @AutoValue.Builder
    public abstract static class LogEventBuilder {

        public abstract LogEventBuilder setEventTimeMs(long eventTimeMs);

        public abstract LogEventBuilder setEventCode(Integer eventCode);

        public abstract LogEventBuilder setSourceExtensionBytes(byte[] sourceExtensionBytes);

        public abstract LogEventBuilder setTimezoneOffset(String timezoneOffset);

        public abstract LogEventBuilder setEventTimeZoneOffsetMs(long eventTimeZoneOffsetMs);

        public abstract LogEventBuilder setEventUptimeMs(long eventUptimeMs);

        public abstract LogEventBuilder setNetworkConnectionInfo(NetworkConnectionInfo networkConnectionInfo);

        public abstract LogEventBuilder setEventMetadata(EventMetadata eventMetadata);

        public abstract LogEventBuilder setSourceExtension(EncodedPayload sourceExtension);

        public abstract LogEvent build();
    }

}
