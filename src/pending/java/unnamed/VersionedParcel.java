/*
 * Builds a versioned parcel on top of an Android Parcel, storing each field as a record of [size
 * int][field id int][payload]. When writing, openField closes the previous field and reserves the
 * two header ints. closeField then patches the size slot with the bytes written since that header
 * began. When reading, readField walks records from mCurrentPosition, skipping by each stored size
 * until it reaches the requested id or passes it. createSubParcel starts a nested instance at the
 * current data position that shares the three caches.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class VersionedParcel extends AbstractVersionedParcel {
    /**
     * Maps each opened field id to the parcel offset of its size slot, which closeField rewrites
     * later.
     */
    public final SparseIntArray mOffsets;
    public final int mParcelSize;
    public final int mParentPosition;
    /**
     * When reading, this is the offset where the next unread record starts; readField moves it
     * forward by each record's size.
     */
    public int mCurrentPosition;
    public final String mPrefix;
    /**
     * Holds the id of the field currently being written, or -1 before any openField.
     */
    public int mWriteCount;
    /**
     * Holds the id of the record header read last, or -1 before any read.
     */
    public int mFieldId;
    public final Parcel mParcel;

    public VersionedParcel(final Parcel parcel) {
        // Covers the parcel from its current position to its data size, with an empty prefix and
        // new, empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new SimpleArrayMap<String, Method>(), new SimpleArrayMap<String, Method>(), new SimpleArrayMap<String, Class>());
    }

    public VersionedParcel(final Parcel mParcel, final int mParentPosition, final int parcelSize, final String mPrefix, final SimpleArrayMap<String, Method> simpleArrayMap, final SimpleArrayMap<String, Method> simpleArrayMap2, final SimpleArrayMap<String, Class> simpleArrayMap3) {
        super(simpleArrayMap, simpleArrayMap2, simpleArrayMap3);
        this.mOffsets = new SparseIntArray();
        this.mWriteCount = -1;
        this.mFieldId = -1;
        this.mParcel = mParcel;
        this.mParentPosition = mParentPosition;
        this.mCurrentPosition = mParentPosition;
        this.mParcelSize = parcelSize;
        this.mPrefix = mPrefix;
    }

    @Override
    public final void closeField() {
        final int mWriteCount = this.mWriteCount;
        // With no field opened yet (-1) there is no size slot to patch.
        if (mWriteCount >= 0) {
            final int value = this.mOffsets.get(mWriteCount);
            final int dataPosition = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(value);
            // The size counts from the start of the header. For example, openField(3) at offset
            // 100 writes 8 header bytes, then writeInt(7) adds 4, so the data position is 112 and
            // 12 is written at 100.
            this.mParcel.writeInt(dataPosition - value);
            this.mParcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public final AbstractVersionedParcel createSubParcel() {
        final Parcel mParcel = this.mParcel;
        final int dataPosition = mParcel.dataPosition();
        final int mCurrentPosition = this.mCurrentPosition;
        // If no record has been read yet, the sub-parcel ends where this one ends. Otherwise it
        // ends at mCurrentPosition, the end of the record just found.
        final int subParcelSize = mCurrentPosition == this.mParentPosition ? this.mParcelSize : mCurrentPosition;
        return new VersionedParcel(mParcel, dataPosition, subParcelSize, this.mPrefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public final boolean readBoolean() {
        // Any non-zero int reads as true; writeBoolean only writes 1 or 0.
        return this.mParcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        final int length = this.mParcel.readInt();
        // A length of -1 is the null marker that writeByteArray writes for a null array.
        if (length < 0) {
            return null;
        }
        final byte[] b = new byte[length];
        this.mParcel.readByteArray(b);
        return b;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mParcel);
    }

    @Override
    public final boolean readField(final int n) {
        while (true) {
            final int mCurrentPosition = this.mCurrentPosition;
            final int mParcelSize = this.mParcelSize;
            if (mCurrentPosition >= mParcelSize) {
                // At the end of the data, the answer depends only on whether the header read last
                // matches.
                return this.mFieldId == n;
            }
            // After a match the parcel is positioned just past that record's header, at its
            // payload.
            if (this.mFieldId == n) {
                return true;
            }
            // Fields are ordered by the string form of their ids, so stop once past the requested one
            if (String.valueOf(this.mFieldId).compareTo(String.valueOf(n)) > 0) {
                return false;
            }
            this.mParcel.setDataPosition(mCurrentPosition);
            final int size = this.mParcel.readInt();
            this.mFieldId = this.mParcel.readInt();
            // Adding the stored size moves to the next record. In the example above, size 12 from
            // offset 100 gives 112, while the parcel sits at 108, where the payload starts.
            this.mCurrentPosition += size;
        }
    }

    @Override
    public final int readInt() {
        return this.mParcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Loads the Parcelable with this class's class loader.
        return this.mParcel.readParcelable(VersionedParcel.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.mParcel.readString();
    }

    @Override
    public final void openField(final int mWriteCount) {
        // Closing first patches the previous field's size before the new header is written.
        this.closeField();
        this.mWriteCount = mWriteCount;
        // The offset is taken before the placeholder, so closeField knows where to write the real
        // size; reusing an id overwrites its stored offset.
        this.mOffsets.put(mWriteCount, this.mParcel.dataPosition());
        // Writes a 0 that closeField later replaces with the record size, then the field id that
        // readField matches against.
        this.writeInt(0);
        this.writeInt(mWriteCount);
    }

    @Override
    public final void writeBoolean(final boolean b) {
        this.mParcel.writeInt(b ? 1 : 0);
    }

    @Override
    public final void writeByteArray(final byte[] array) {
        if (array != null) {
            this.mParcel.writeInt(array.length);
            this.mParcel.writeByteArray(array);
            return;
        }
        // Writes -1 for a null array so readByteArray can return null.
        this.mParcel.writeInt(-1);
    }

    @Override
    public final void writeCharSequence(final CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.mParcel, 0);
    }

    @Override
    public final void writeInt(final int n) {
        this.mParcel.writeInt(n);
    }

    @Override
    public final void writeParcelable(final Parcelable parcelable) {
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(final String s) {
        this.mParcel.writeString(s);
    }
}
