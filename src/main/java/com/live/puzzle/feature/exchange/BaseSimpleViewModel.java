package com.live.puzzle.feature.exchange;

import unnamed.BaseViewModel;
import unnamed.DataObservable;
import unnamed.LiveValue;
import unnamed.ResultObserver;

/**
 * 简单的，没有参数的VM
 */

public abstract class BaseSimpleViewModel<T> extends BaseViewModel {
    private LiveValue<T> liveData = new LiveValue<>();
    private LiveValue<Throwable> errorData = new LiveValue<>();

    /**
     * 自带观察者，可直接获取自己的结果，没有数据时才会去加载
     */
    public LiveValue<T> getData() {
        if (liveData.getValue() == null) {
            loadData();
        }
        return liveData;
    }

    public LiveValue<Throwable> getError() {
        return errorData;
    }

    public void refresh() {
        loadData();
    }

    private void loadData() {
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
    public abstract DataObservable<T> getObservable();
}
