/*
 * newInstance stores the HTML in the fragment arguments, so it survives when the fragment is
 * recreated. onViewCreated reads it back, turns it into styled text and makes the links tappable.
 */
package com.mitanix.g3.jyk.patient.busiz.solution;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.jyk.patient.R;

/**
 * One page of a service guide (GuideAssessAty): its rich text (HTML from the server) shown
 * scrollable, links clickable.
 */
public class RichTextFragment extends Fragment {

    private static final String CONTENT_KEY = "content_key";

    public static RichTextFragment newInstance(String content) {
        RichTextFragment fragment = new RichTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_KEY, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pat2_rich_text_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing key both give null, which shows an empty text instead of
        // parsing anything.
        String content = getArguments() == null ? null : getArguments().getString(CONTENT_KEY);
        TextView contentTv = view.findViewById(R.id.pat2_content_tv);
        if (content == null) {
            contentTv.setText("");
            return;
        }
        // From API 24 the fromHtml overload with flags is used in legacy mode; older versions have
        // only the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTv.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentTv.setText(Html.fromHtml(content));
        }
        // Without a movement method the link spans are drawn, but tapping them does nothing.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
