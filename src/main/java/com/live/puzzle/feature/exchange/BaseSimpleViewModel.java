/*
 * Wraps one source Observable, supplied by a subclass, and exposes its latest result and latest
 * error as two LiveData streams. Data loads on the first read or on an explicit refresh.
 */
package com.live.puzzle.feature.exchange;

import unnamed.BaseViewModel;
import io.reactivex.Observable;
import android.arch.lifecycle.MutableLiveData;
import unnamed.ResultObserver;

/**
 * 简单的，没有参数的VM
 */

public abstract class BaseSimpleViewModel<T> extends BaseViewModel {
    private MutableLiveData<T> liveData = new MutableLiveData<>();
    private MutableLiveData<Throwable> errorData = new MutableLiveData<>();

    /**
     * 自带观察者，可直接获取自己的结果，没有数据时才会去加载
     */
    public MutableLiveData<T> getData() {
        // Loads only while nothing has been posted yet. postValue delivers later, so repeated
        // calls before the first result arrives each start a request.
        if (liveData.getValue() == null) {
            loadData();
        }
        return liveData;
    }

    public MutableLiveData<Throwable> getError() {
        return errorData;
    }

    public void refresh() {
        loadData();
    }

    private void loadData() {
        // Results go to liveData and failures go to errorData, so a failure leaves the previous
        // result in place.
        getObservable().subscribe(new ResultObserver<T>() {
            @Override
            public void onNext(T result) {
                super.onNext(result);
                liveData.postValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                errorData.postValue(e);
            }
        });
    }

    /**
     * 所有源数据构成的一个obeservable
     */
    public abstract Observable<T> getObservable();
}
