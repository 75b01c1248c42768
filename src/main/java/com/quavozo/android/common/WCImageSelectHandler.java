/*
 * Shared, lazily created ImageSelectHandler that runs the library's tasks on RxJava's io scheduler
 * and ignores the album-loaded notification.
 */
package com.quavozo.android.common;

import com.galleno.android.commonlib.image.select.ImageSelectHandler;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WCImageSelectHandler extends ImageSelectHandler {

    private WCImageSelectHandler() {

    }

    private volatile static WCImageSelectHandler instance;

    public static WCImageSelectHandler get() {
        if (instance == null) {
            synchronized (WCImageSelectHandler.class) {
                if (instance == null) {
                    instance = new WCImageSelectHandler();
                }
            }
        }
        return instance;
    }

    @Override
    protected void execute(Runnable runnable) {
        // Flowable.just emits the runnable once, and subscribeOn moves that emission, and so the
        // run, onto an io thread. No error consumer is given, so an exception from the task goes
        // to RxJava's global error handler.
        Flowable.just(runnable)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Runnable>() {
                    @Override
                    public void accept(Runnable runnable) throws Exception {
                        runnable.run();
                    }
                });
    }

    @Override
    protected void onAlbumDataLoaded() {

    }
}
