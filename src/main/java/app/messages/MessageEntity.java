/*
 * Value object for one received message, compared by all five fields and passed between components
 * as a Parcelable. writeToParcel and MessageEntityCreator must keep the same field order, int,
 * string, long, string, string, or every later field is read shifted. senderName and content must
 * be non-null, while clientPackage may be null.
 */
package app.messages;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class MessageEntity implements Parcelable {

    public static final Creator<MessageEntity> CREATOR = new MessageEntityCreator();

    public final int id;

    public final String clientPackage;

    public final long time;

    public final String senderName;

    public final String content;

    /**
     * Throws on a null senderName or content; clientPackage is not checked and may stay null.
     */
    public MessageEntity(int id, String clientPackage, long time, String senderName, String content) {
        Intrinsics.checkNotNullParameter(senderName, "senderName");
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.clientPackage = clientPackage;
        this.time = time;
        this.senderName = senderName;
        this.content = content;
    }

    @Override
    public final boolean equals(Object other) {
        // Every field takes part, so two entities with the same id but different content are not
        // equal.
        if (this == other) return true;
        if (!(other instanceof MessageEntity)) return false;

        MessageEntity otherEntity = (MessageEntity) other;
        if (this.id != otherEntity.id) return false;
        if (!Intrinsics.areEqual(this.clientPackage, otherEntity.clientPackage)) return false;
        if (this.time != otherEntity.time) return false;
        if (!Intrinsics.areEqual(this.senderName, otherEntity.senderName)) return false;
        return Intrinsics.areEqual(this.content, otherEntity.content);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier mix over all fields, with a null clientPackage counting as
        // 0, so entities that are equal hash the same.
        int result = Integer.hashCode(id);
        result = 31 * result + (clientPackage == null ? 0 : clientPackage.hashCode());
        result = 31 * result + Long.hashCode(time);
        result = 31 * result + senderName.hashCode();
        return 31 * result + content.hashCode();
    }

    @Override
    public final String toString() {
        return "MessageEntity(id=" + id + ", clientPackage=" + clientPackage + ", time=" + time + ", senderName=" + senderName + ", content=" + content + ")";
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The order of these writes is the parcel layout; it must match the reads in
        // createFromParcel exactly.
        out.writeInt(id);
        out.writeString(clientPackage);
        out.writeLong(time);
        out.writeString(senderName);
        out.writeString(content);
    }

    public static final class MessageEntityCreator implements Creator<MessageEntity> {

        @Override
        public final MessageEntity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, which is the order they were written; a
            // null sender or content read back makes the constructor throw.
            return new MessageEntity(parcel.readInt(), parcel.readString(),
                    parcel.readLong(), parcel.readString(), parcel.readString());
        }

        @Override
        public final MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }

    }

}
