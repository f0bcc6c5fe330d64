/*
 * Ties the Rx streams a presenter starts to the life of its view. The constructor keeps the view
 * and builds one shared transformer, bindLifecycle() hands it out typed for each stream, and
 * onDestroy() fires destroySubject so every stream composed with it completes. For each stream the
 * transformer decides whether to add the view's own destroy binding, so one presenter works with
 * Rx activities, Rx fragments and plain view interfaces.
 */
package com.mitanix.g3;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * MVP presenter base. V is the view the presenter drives: usually a BaseView, but the
 * department and job-title pickers use plain view interfaces of their own. Streams composed
 * with {@link #lifecycleTransformer} stop when the presenter is destroyed, and also when the
 * view (an Rx activity or fragment) is destroyed.
 */
public class BasePresenter<V> {

    protected V view;

    /**
     * Emits once when {@link #onDestroy()} runs.
     */
    private final PublishSubject<Object> destroySubject = PublishSubject.create();

    /**
     * Raw type so one instance serves streams of any element type; it never touches elements,
     * which is why the unchecked cast in bindLifecycle() holds.
     */
    protected ObservableTransformer lifecycleTransformer;

    /** The lifecycle binding, typed for the stream it is composed into. */
    @SuppressWarnings("unchecked")
    protected <T> ObservableTransformer<T, T> bindLifecycle() {
        return (ObservableTransformer<T, T>) lifecycleTransformer;
    }

    public BasePresenter(V view) {
        this.view = view;
        this.lifecycleTransformer = new ObservableTransformer<Object, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Object> upstream) {
                Observable<Object> bound = upstream.takeUntil(destroySubject);
                // The view is read when a stream is composed, not when the presenter is built;
                // after onDestroy() it is null and only the presenter binding is added.
                Object v = BasePresenter.this.view;
                if (v instanceof RxAppCompatActivity) {
                    bound = bound.compose(((LifecycleProvider<ActivityEvent>) v)
                            .<Object>bindUntilEvent(ActivityEvent.DESTROY));
                } else if (v instanceof android.support.v4.app.Fragment && v instanceof LifecycleProvider) {
                    bound = bound.compose(((LifecycleProvider<FragmentEvent>) v)
                            .<Object>bindUntilEvent(FragmentEvent.DESTROY));
                }
                return bound;
            }
        };
    }

    public void onDestroy() {
        // Emits before the view is cleared so every stream bound through takeUntil completes;
        // afterwards the presenter holds no view.
        destroySubject.onNext(Boolean.TRUE);
        view = null;
    }
}
