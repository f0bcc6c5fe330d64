package com.mitanix.g3.jyk.patient;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mitanix.g3.jyk.patient.busiz.WebViewActivity;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SelectCaseBookActivity;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity.DynamicOfDoctorActivity;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.ChangePswActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;

import java.util.Map;

/**
 * The route table of the app's route strings. ARouter finds generated tables by scanning the dex
 * files, which a JVM host does not have, so the application registers this table at start, one
 * group per first path segment.
 */
public class PatientRoutes implements IRouteGroup {

    private static final Object[][] ROUTES = {
            {"/arouter/service/interceptor", InterceptorServiceImpl.class},
            {"/patient/home", MainActivity.class},
            {"/patient/changepsw", ChangePswActivity.class},
            {"/patient/online_pay_aty", OnlinePayAty.class},
            {"/patient/select_case_book_activity", SelectCaseBookActivity.class},
            {"/comm/route_college", CollegeAty.class},
            {"/comm/route_web_view", WebViewActivity.class},
            {"/yuanyires/doctor_dynamic_details_list", DynamicOfDoctorActivity.class},
    };

    private final String group;

    private PatientRoutes(String group) {
        this.group = group;
    }

    public static void register() {
        for (String group : new String[]{"arouter", "patient", "comm", "yuanyires"}) {
            ARouter.getInstance().addRouteGroup(new PatientRoutes(group));
        }
        // ARouter.init looked its interceptor service up before this table was known (navigation of
        // an activity route needs it); its own after-init step looks it up again now.
        try {
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter has no after-init step", e);
        }
    }

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        for (Object[] route : ROUTES) {
            String path = (String) route[0];
            if (path.startsWith("/" + group + "/")) {
                RouteType type = IProvider.class.isAssignableFrom((Class<?>) route[1]) ? RouteType.PROVIDER : RouteType.ACTIVITY;
                atlas.put(path, RouteMeta.build(type, (Class<?>) route[1], path, group, null, -1, Integer.MIN_VALUE));
            }
        }
    }
}
