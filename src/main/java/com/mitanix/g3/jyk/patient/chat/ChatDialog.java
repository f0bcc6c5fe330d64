/*
 * Shows a full-width dialog anchored to the bottom of the screen with five buttons for one
 * conversation. Cancel only closes the dialog. Each of the other four posts an
 * LCIMInputBottomBarEvent to the default EventBus, carrying its own code and the conversation id,
 * and then closes. getInstance stores the id in the fragment arguments and onViewCreated reads it
 * back into conversationID, which the click handler relies on. ButterKnife binding happens in
 * onCreateView and is released in onDestroyView.
 */
package com.mitanix.g3.jyk.patient.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;

import com.allen.library.SuperTextView;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class ChatDialog extends BaseDialog {

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_chat;
    }

    @BindView(R.id.cancel_stv)
    SuperTextView cancelStv;
    @BindView(R.id.report_stv)
    SuperTextView reportStv;
    @BindView(R.id.record_stv)
    SuperTextView recordStv;
    @BindView(R.id.take_stv)
    SuperTextView takeStv;
    @BindView(R.id.album_stv)
    SuperTextView albumStv;
    Unbinder unbinder;

    String conversationID;

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Passing the id through fragment arguments rather than a field setter lets it survive the
     * framework recreating the fragment. A null id is stored as is and later posted as null.
     */
    public static ChatDialog getInstance(String conversationID) {
        ChatDialog fragment = new ChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString("conversationID", conversationID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires creation through getInstance, because that is the only code shown that sets the
        // arguments read here.
        conversationID = getArguments().getString("conversationID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding to the view returned by the base class fills the five SuperTextView fields and
        // wires their clicks to onViewClicked. The Unbinder is kept so onDestroyView can release
        // them.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Each non-cancel branch posts before it dismisses, so subscribers receive the conversationID
     * read in onViewCreated. For example, tapping take_stv posts code 1 with that id, then closes
     * the dialog.
     */
    @OnClick({R.id.cancel_stv, R.id.report_stv, R.id.record_stv, R.id.take_stv, R.id.album_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_stv:
                dismiss();
                break;
            case R.id.report_stv:
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(17, conversationID));
                dismiss();
                break;
            case R.id.record_stv:
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(18, conversationID));
                dismiss();
                break;
            case R.id.take_stv:
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(1, conversationID));
                dismiss();
                break;
            case R.id.album_stv:
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(0, conversationID));
                dismiss();
                break;
        }
    }
}
