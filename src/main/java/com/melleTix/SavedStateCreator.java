package com.melleTix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of ClassLoaderSavedState. The class is abstract, so the only state it can read back is
 * EMPTY_STATE, which is written as a null super state.
 */
class SavedStateCreator implements Parcelable.Creator<ClassLoaderSavedState> {

    @Override
    public ClassLoaderSavedState createFromParcel(Parcel in) {
        in.readParcelable(null);
        return ClassLoaderSavedState.EMPTY_STATE;
    }

    @Override
    public ClassLoaderSavedState[] newArray(int size) {
        return new ClassLoaderSavedState[size];
    }
}
