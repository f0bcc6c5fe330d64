/*
 * Builds a two-pane department picker: a menu list of parent departments and a content list
 * showing the chosen parent's child departments. Both adapters are built on list objects this
 * class keeps and changes in place, then refreshes with notifyDataSetChanged. The constructor
 * wires both lists before asking the presenter to load data. That data comes back through
 * setMenuData, which selects the first parent. Tapping a parent either fills the content list with
 * its children or posts it directly; tapping a child flags it and posts a DepartmentEvent on the
 * default EventBus.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.DepartmentPresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.DepartmentContentAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.DepartmentMenuAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.DepartmentEvent;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentChildBean;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentParentBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartmentView implements DepartmentPresenter.View {
    private WeakReference<FragmentActivity> activityRef;
    View root;
    RecyclerView rvContent;
    RecyclerView rvMenu;
    /**
     * These list instances are handed to the adapters, so they are only cleared and refilled,
     * never reassigned, or the adapters would stop seeing updates.
     */
    private List<DepartmentParentBean> menuData = new ArrayList();
    private List<DepartmentChildBean> contentData = new ArrayList();
    private DepartmentMenuAdapter menuAdapter;
    private DepartmentContentAdapter contentAdapter;
    /**
     * Both selection fields hold the currently flagged bean so its flag can be cleared on the next
     * tap; both are null until something is chosen.
     */
    private DepartmentChildBean selectContent = null;
    private DepartmentParentBean selectMenu = null;
    /**
     * Built in the field initializer with this, so the presenter holds the view before the
     * constructor body runs.
     */
    private DepartmentPresenter presenter = new DepartmentPresenter(this);
    private String[] doctorProfessionLevels;

    public DepartmentView(final FragmentActivity activity, String[] doctorProfessionLevels) {
        activityRef = new WeakReference<>(activity);
        root = View.inflate(activity, R.layout.advisory_department_layout, null);

        rvContent = root.findViewById(R.id.rv_content);
        rvMenu = root.findViewById(R.id.rv_menu);
        this.doctorProfessionLevels = doctorProfessionLevels;

        initMenu();
        initContent();
        // Loading must come after initMenu and initContent, because setMenuData calls
        // selectParent, which notifies both adapters.
        presenter.jsonToDepartment(doctorProfessionLevels);
    }

    private void initMenu() {
        menuAdapter = new DepartmentMenuAdapter(menuData);
        rvMenu.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectMenu != null) {
                selectMenu.setSelect(false);
            }
            selectMenu = menuData.get(position);
            // A parent with an empty code is picked as a whole: no children are listed, and the
            // event carries a new bean holding only the parent's name, with no id.
            if (TextUtils.isEmpty(selectMenu.getCode())) {
                contentData.clear();
                selectMenu.setSelect(true);
                DepartmentChildBean departmentNames = new DepartmentChildBean();
                departmentNames.setName(selectMenu.getParentName());
                EventBus.getDefault().post(new DepartmentEvent(departmentNames));
                // Clears any flagged child so nothing in the content list stays marked while a
                // code-less parent is chosen.
                if (selectContent != null) {
                    selectContent.setSelect(false);
                    selectContent = null;
                }
                menuAdapter.notifyDataSetChanged();
                contentAdapter.notifyDataSetChanged();
            } else {
                selectParent(position);
            }
        });
    }

    private void initContent() {
        contentAdapter = new DepartmentContentAdapter(contentData);
        rvContent.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        rvContent.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the selected parent's child list rather than contentData; positions match
            // because selectParent fills contentData from that same list. A parent must already be
            // selected.
            DepartmentChildBean departmentNames = selectMenu.getChildFaculty().get(position);
            // Re-tapping the child with the same id leaves its flag alone; a different id unflags
            // the old one first.
            if (selectContent != null && !TextUtils.equals(selectContent.getId(), departmentNames.getId())) {
                selectContent.setSelect(false);
            }
            selectContent = departmentNames;
            selectContent.setSelect(true);
            EventBus.getDefault().post(new DepartmentEvent(selectContent));
            contentAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Moves the parent flag to the given position and replaces the content rows with that parent's
     * children, refreshing both lists.
     */
    private void selectParent(int position) {
        //清空子列表
        if (selectMenu != null) {
            selectMenu.setSelect(false);
        }
        contentData.clear();

        //刷新子列表
        selectMenu = menuData.get(position);
        selectMenu.setSelect(true);
        if (selectContent != null) {
        }
        contentData.addAll(selectMenu.getChildFaculty());

        menuAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();

    }


    public View getRoot() {
        return root;
    }

    public void onDestroy() {
        presenter.onDestroy();
    }

    @Override
    public void setMenuData(List<DepartmentParentBean> departmentNames) {
        // An empty list leaves no parent selected and does not touch the content rows.
        menuData.clear();
        menuData.addAll(departmentNames);
        if (departmentNames.size() > 0) {
            selectParent(0);
        }
        menuAdapter.notifyDataSetChanged();
    }
}
