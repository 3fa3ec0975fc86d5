/*
 * Base for parcelable saved state that wraps a parent's state, with EMPTY_STATE standing in for no
 * parent state. The parcel constructor turns a null read into EMPTY_STATE. The other constructor
 * rejects null and turns EMPTY_STATE into a stored null.
 */
package com.melleTix;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ClassLoaderSavedState implements Parcelable {

    public static final Parcelable.Creator<ClassLoaderSavedState> CREATOR
            = new SavedStateCreator();
    public static final ClassLoaderSavedState EMPTY_STATE = new ClassLoaderSavedState() { };
    private ClassLoader classLoader;
    private Parcelable superState = EMPTY_STATE;

    ClassLoaderSavedState() {
        superState = null;
        classLoader = null;
    }

    protected ClassLoaderSavedState(Parcel in) {
        // getClass() yields the concrete subclass, so the nested state is read with that
        // subclass's class loader.
        classLoader = getClass().getClassLoader();
        Parcelable superState = in.readParcelable(classLoader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    protected ClassLoaderSavedState(Parcelable superState, ClassLoader classLoader) {
        this.classLoader = classLoader;
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    public final Parcelable getSuperState() {
        return superState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }

}
