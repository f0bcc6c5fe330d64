/*
 * Builds and caches an in-memory department tree from the department dictionary table, and offers
 * lookups into it. The list-building observable fills the static departmentList once, on an io
 * thread. Later calls and the blocking getters all reuse that cached list. The tree always has
 * exactly one parent, which holds every dictionary entry as a child.
 */
package com.mitanix.g3.yuanyires.util;

import android.text.TextUtils;

import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentChildBean;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentParentBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AssetsUtil {
    /*
     * 科室数据缓存，首次使用时从字典表构建
     */
    private static List<DepartmentParentBean> departmentList;

    public static List<DepartmentParentBean> getDepartmentList() {
        // blockingSingle waits for the build on the io thread, so the first call blocks the caller
        // until the dictionary query finishes.
        if (departmentList == null) {
            departmentList = departmentListObservable().blockingSingle();
        }
        return departmentList;
    }

    /**
     * The id only marks which child starts selected, and only on the call that builds the cache.
     * For example, a first call with "12" selects the child whose dictid is "12"; a later call
     * with another id gets that same list unchanged.
     */
    public static Observable<List<DepartmentParentBean>> departmentListObservable(String id) {
        return Observable.just("department.json")
                .map(filePath -> {
                    if (departmentList == null) {
                        DepartmentParentBean parentBean = new DepartmentParentBean();
                        List<DepartmentChildBean> childBeans = new ArrayList<>();
                        for (Dict dict : DictUtil.queryDepartment()) {
                            DepartmentChildBean childBean = new DepartmentChildBean();
                            childBean.setId(dict.dictid);
                            childBean.setName(dict.dictname);
                            // TextUtils.equals is null-safe, so a null id selects no child that
                            // has a non-null id.
                            childBean.setSelect(TextUtils.equals(id, childBean.getId()));
                            // The back reference lets a child found by getDepartmentChildBean lead
                            // to its parent.
                            childBean.setParent(parentBean);
                            childBeans.add(childBean);
                        }
                        // The single parent always gets this code, so getDepartmentParentBean
                        // finds a match only for "workType_1".
                        parentBean.setCode("workType_1");
                        parentBean.setParentName("眼科");
                        parentBean.setChildFaculty(childBeans);
                        departmentList = new ArrayList<>();
                        departmentList.add(parentBean);
                    }
                    return departmentList;
                })
                .subscribeOn(Schedulers.io());
    }

    public static Observable<List<DepartmentParentBean>> departmentListObservable() {
        return departmentListObservable(null);
    }

    /**
     * 按科室编码查找父级科室
     *
     * @param code the code of 科室
     * @return the DepartmentParentBean
     */
    public static DepartmentParentBean getDepartmentParentBean(String code) {
        Observable<DepartmentParentBean> ob = departmentListObservable()
                .flatMap(Observable::fromIterable)
                .filter(parentBean -> TextUtils.equals(code, parentBean.getCode()));
        // isEmpty subscribes once and blockingFirst subscribes again; the first pass fills the
        // cache if needed, so the second only reads it. A code with no match returns null.
        if (!ob.isEmpty().blockingGet()) {
            return ob.blockingFirst();
        }
        return null;
    }

    /**
     * 按id查找子科室
     *
     * @param productId 科室Id
     * @return 子科室，找不到时为null
     */
    public static DepartmentChildBean getDepartmentChildBean(String productId) {
        // Flattens the children of every parent before filtering, so if ids repeat, the first
        // child in dictionary order wins.
        Observable<DepartmentChildBean> ob = departmentListObservable()
                .flatMap(Observable::fromIterable)
                .flatMap(departMentParentBean -> Observable.fromIterable(departMentParentBean.getChildFaculty()))
                .filter(departmentChildBean -> TextUtils.equals(productId, departmentChildBean.getId()));
        if (!ob.isEmpty().blockingGet()) {
            return ob.blockingFirst();
        }
        return null;
    }
}
