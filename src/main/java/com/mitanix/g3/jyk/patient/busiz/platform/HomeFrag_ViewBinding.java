/*
 * Connects a HomeFrag to its layout. The constructor looks up nine views by ID and stores them in
 * the fragment's fields, then attaches click handlers to fifteen more views. Five of these call
 * target.checkYanbing and ten call target.onClickView, each passing the clicked view so the
 * handler can tell them apart by ID. This class keeps references to the fifteen clickable views so
 * that unbind() can remove their listeners; unbind() also nulls the fragment's view fields and can
 * run only once per binding.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;

public class HomeFrag_ViewBinding implements Unbinder {
   /**
    * Nulled by unbind(); a null value marks this binding as already cleared.
    */
   private HomeFrag target;

   /**
    * Each clickable view is held only so unbind() can reach it again to drop its listener; the
    * fragment has no field for these views.
    */
   private View viewXieruoshi;
   private View viewBaineizhang;
   private View viewQingguangyan;
   private View viewJinshi;
   private View viewGengduo;
   private View viewDialIv;
   private View viewMsgIv;
   private View viewSearchTv;
   private View viewDoctorMoreTv;
   private View viewRecommendMoreTv;
   private View viewHomeAdvisorTv;
   private View viewHomeAppointmentTv;
   private View viewHomeCollegeTv;
   private View viewHomeEyeTv;
   private View viewHomeNewActivity;

   /**
    * target is final because every anonymous listener below captures it and calls back into it.
    * findRequiredView throws when the ID is absent from source, and findRequiredViewAsType also
    * throws when the view found has the wrong class. The quoted description names the field or
    * method in that error, so a layout missing any of these IDs fails here rather than later.
    */
   public HomeFrag_ViewBinding(final HomeFrag target, View source) {
      this.target = target;

      View view;
      target.rootView = Utils.findRequiredViewAsType(source, R.id.root_home, "field 'rootView'", FrameLayout.class);
      target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", UltraViewPager.class);
      target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
      target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
      target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
      target.doctorRv = Utils.findRequiredViewAsType(source, R.id.doctor_rv, "field 'doctorRv'", RecyclerView.class);
      target.recommendTopicRv = Utils.findRequiredViewAsType(source, R.id.recommend_topic_rv, "field 'recommendTopicRv'", RecyclerView.class);
      target.search_txt = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'search_txt'", EditText.class);
      target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", Button.class);
      // The five checkYanbing views share one handler. DebouncingOnClickListener suppresses a tap
      // that arrives before the previous debounced click is re-enabled on the next main-thread
      // pass, so a quick double tap gives one call.
      view = Utils.findRequiredView(source, R.id.xieruoshi, "method 'checkYanbing'");
      viewXieruoshi = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.checkYanbing(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.baineizhang, "method 'checkYanbing'");
      viewBaineizhang = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.checkYanbing(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.qingguangyan, "method 'checkYanbing'");
      viewQingguangyan = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.checkYanbing(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.jinshi, "method 'checkYanbing'");
      viewJinshi = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.checkYanbing(v);
         }
      });
      // gengduo goes to the same checkYanbing handler as the four views above, so any difference
      // in behavior has to come from the view's ID.
      view = Utils.findRequiredView(source, R.id.gengduo, "method 'checkYanbing'");
      viewGengduo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.checkYanbing(v);
         }
      });
      // From here on, ten views route to onClickView, which also receives the clicked view.
      view = Utils.findRequiredView(source, R.id.dial_iv, "method 'onClickView'");
      viewDialIv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.msg_iv, "method 'onClickView'");
      viewMsgIv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClickView'");
      viewSearchTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.doctor_more_tv, "method 'onClickView'");
      viewDoctorMoreTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.recommend_more_tv, "method 'onClickView'");
      viewRecommendMoreTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.home_advisor_tv, "method 'onClickView'");
      viewHomeAdvisorTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.home_appointment_tv, "method 'onClickView'");
      viewHomeAppointmentTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.home_college_tv, "method 'onClickView'");
      viewHomeCollegeTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.home_eye_tv, "method 'onClickView'");
      viewHomeEyeTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
      // Last click binding; the constructor leaves fifteen listeners attached, each holding a
      // reference to target until unbind() removes it.
      view = Utils.findRequiredView(source, R.id.home_new_activity, "method 'onClickView'");
      viewHomeNewActivity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickView(v);
         }
      });
   }

   @Override
   public void unbind() {
      HomeFrag target = this.target;
      // Checking and then nulling target makes a repeated unbind() throw IllegalStateException
      // instead of running on fields already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling the nine view fields keeps the fragment from holding its views after it has been
      // unbound.
      target.rootView = null;
      target.ultraViewpager = null;
      target.smartRefreshLayout = null;
      target.tablayout = null;
      target.viewpager = null;
      target.doctorRv = null;
      target.recommendTopicRv = null;
      target.search_txt = null;
      target.searchBtn = null;

      // Removing each listener drops the view's reference to target that the anonymous class
      // captured, and nulling the field means this binding holds no views either. Every field is
      // dereferenced without a null check, so this requires that the constructor completed.
      viewXieruoshi.setOnClickListener(null);
      viewXieruoshi = null;
      viewBaineizhang.setOnClickListener(null);
      viewBaineizhang = null;
      viewQingguangyan.setOnClickListener(null);
      viewQingguangyan = null;
      viewJinshi.setOnClickListener(null);
      viewJinshi = null;
      viewGengduo.setOnClickListener(null);
      viewGengduo = null;
      viewDialIv.setOnClickListener(null);
      viewDialIv = null;
      viewMsgIv.setOnClickListener(null);
      viewMsgIv = null;
      viewSearchTv.setOnClickListener(null);
      viewSearchTv = null;
      viewDoctorMoreTv.setOnClickListener(null);
      viewDoctorMoreTv = null;
      viewRecommendMoreTv.setOnClickListener(null);
      viewRecommendMoreTv = null;
      viewHomeAdvisorTv.setOnClickListener(null);
      viewHomeAdvisorTv = null;
      viewHomeAppointmentTv.setOnClickListener(null);
      viewHomeAppointmentTv = null;
      viewHomeCollegeTv.setOnClickListener(null);
      viewHomeCollegeTv = null;
      viewHomeEyeTv.setOnClickListener(null);
      viewHomeEyeTv = null;
      viewHomeNewActivity.setOnClickListener(null);
      viewHomeNewActivity = null;
   }
}
