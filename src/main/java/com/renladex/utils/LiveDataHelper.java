/*
 * Combines two LiveData sources into a single LiveData of pairs.
 */
package com.renladex.utils;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public class LiveDataHelper {
    /**
     * A change in either source emits a pair made of the new value and the other source's current
     * value, which is null if that source never had one; for example, liveData1 emitting 5 while
     * liveData2 holds "a" yields (5, "a"). The sources are observed only while the mediator has
     * active observers.
     */
    public static <T, R> LiveData<Pair<T, R>> merge2(LiveData<T> liveData1, LiveData<R> liveData2) {
        MediatorLiveData<Pair<T, R>> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(liveData1, new Observer<T>() {
            @Override
            public void onChanged(T value1) {
                mediatorLiveData.setValue(new Pair<>(value1, liveData2.getValue()));
            }
        });
        mediatorLiveData.addSource(liveData2, new Observer<R>() {
            @Override
            public void onChanged(R value2) {
                mediatorLiveData.setValue(new Pair<T, R>(liveData1.getValue(), value2));
            }
        });
        return mediatorLiveData;
    }
}
