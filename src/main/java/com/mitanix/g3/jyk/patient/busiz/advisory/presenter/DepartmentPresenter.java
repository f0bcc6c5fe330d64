/*
 * Loads the department tree from AssetsUtil and passes the view a menu list on the main thread.
 * The list holds either every department under a leading "全部" entry or only the departments whose
 * codes were asked for.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.presenter;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentParentBean;
import com.mitanix.g3.yuanyires.util.AssetsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPresenter extends BasePresenter<DepartmentPresenter.View> {
    public DepartmentPresenter(View view) {
        super(view);
    }

    /**
     * A null ks means no filter. A non-null ks keeps, in source order, each department whose code
     * equals any key, so an empty array gives an empty menu and a key listed twice adds its
     * department twice.
     */
    public void jsonToDepartment(String[] ks){
        AssetsUtil.departmentListObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(departmentParentBeans -> {
                    List<DepartmentParentBean> data = new ArrayList<>();
                    if (ks == null) {
                        data.addAll(departmentParentBeans);

                        // The added first entry has an empty child list and no code set here.
                        DepartmentParentBean departmentParentBean = new DepartmentParentBean();
                        departmentParentBean.setChildFaculty(new ArrayList<>());
                        departmentParentBean.setParentName("全部");
                        data.add(0, departmentParentBean);
                    }else {
                        for (DepartmentParentBean departmentParentBean : departmentParentBeans) {
                            for (String k : ks) {
                                if (TextUtils.equals(departmentParentBean.getCode(), k)) {
                                    data.add(departmentParentBean);
                                }
                            }
                        }
                    }
                    view.setMenuData(data);
                });

    }

    public interface View{
        void setMenuData(List<DepartmentParentBean> departmentParentBeans);
    }
}
