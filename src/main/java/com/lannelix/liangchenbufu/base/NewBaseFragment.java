package com.lannelix.liangchenbufu.base;

import com.lannelix.liangchenbufu.net.OnSubscriber;

import rx.Subscriber;

/**
 * A fragment whose requests answer through OnSubscriber, each with the "what" that getSubscriber got.
 */
public abstract class NewBaseFragment<T> extends BaseFragment implements OnSubscriber<T> {

    public Subscriber<T> getSubscriber() {
        return getSubscriber(-1);
    }

    public Subscriber<T> getSubscriber(final int what) {
        return new MySubscriber(what);
    }

    /**
     * Hands the Rx callbacks on to the fragment's OnSubscriber methods with its what (-1 if none).
     */
    public class MySubscriber extends Subscriber<T> {
        private int what = -1;

        public MySubscriber() {
        }

        public MySubscriber(int what) {
            this.what = what;
        }

        @Override
        public void onCompleted() {
            NewBaseFragment.this.onCompleted(what);
        }

        @Override
        public void onError(Throwable e) {
            NewBaseFragment.this.onError(e, what);
        }

        @Override
        public void onNext(T t) {
            NewBaseFragment.this.onNext(t, what);
        }
    }

    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
    }

    @Override
    public void onNext(T t, int what) {
    }
}
