package com.teltario.socialnetwork;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;
import java.util.function.IntFunction;

/**
 * Base of the models' creators: rebuilds a model through its Parcel constructor, which reads the
 * fields in the order the model's writeToParcel writes them.
 */
public class ParcelCreator<T> implements Parcelable.Creator<T> {
    private final Function<Parcel, T> mRead;
    private final IntFunction<T[]> mArray;

    protected ParcelCreator(Function<Parcel, T> read, IntFunction<T[]> array) {
        mRead = read;
        mArray = array;
    }

    @Override
    public T createFromParcel(Parcel in) {
        return mRead.apply(in);
    }

    @Override
    public T[] newArray(int size) {
        return mArray.apply(size);
    }
}
