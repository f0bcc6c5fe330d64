/*
 * Reads the job-title dictionary on an io thread and passes it to the view on the main thread,
 * with a "全部" entry placed first.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.presenter;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.Dict;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class JobTitlePresenter extends BasePresenter<JobTitlePresenter.View> {
    public JobTitlePresenter(View view) {
        super(view);
    }

    public void jsonToDepartment(){
        Observable.create(new ObservableOnSubscribe<List<Dict>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Dict>> emiter) throws Exception {
                // The query runs only when the Observable is subscribed, so subscribeOn(io) keeps
                // it off the main thread.
                emiter.onNext(DictUtil.queryJobTitleList());
                emiter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    List<Dict> data = o;
                    Dict dict = new Dict();
                    dict.setDictname("全部");
                    // Inserts into the list the query returned, so that list must allow add at
                    // index 0; an empty query still gives one entry, the "全部" one.
                    data.add(0, dict);
                    view.setData(data);
                });
    }

    public interface View{
        void setData(List<Dict> mDataList);
    }
}
