/*
 * Connects NewChatFrag's fields to views in source and sends clicks on ten views to the fragment's
 * single onClick, each through a debouncing listener. Each clicked view is also kept in a private
 * field here. This lets unbind detach every listener after it nulls the fragment's sixteen bound
 * fields. Four clicked views, iv_file, ivCamera, ivVideo and ivPic, are bound only for clicks and
 * have no fragment field. The constructor needs every listed id to be present in source, and
 * unbind may run only once.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class NewChatFrag_ViewBinding implements Unbinder {
    private NewChatFrag target;

    /**
     * One field per clicked view, holding the view so unbind can remove its listener. These are
     * separate from the fragment's fields, which unbind nulls first.
     */
    private View viewFaqRelativeLayout;
    private View viewUserManualRelativeLayout;
    private View viewHowToVideosRelativeLayout;
    private View viewToVideos;
    private View viewTopAsk;
    private View viewIvSend;
    private View viewIvFile;
    private View viewIvCamera;
    private View viewIvVideo;
    private View viewIvPic;

    public NewChatFrag_ViewBinding(final NewChatFrag target, View source) {
        this.target = target;

        // The barView id feeds the field mView. Ids and field names differ in several places here,
        // so in an error the description string is what identifies the field.
        target.mView = Utils.findRequiredView(source, R.id.barView, "field 'mView'");
        View view;
        view = Utils.findRequiredView(source, R.id.faqRelativeLayout, "field 'mFaqLinearLayout' and method 'onClick'");
        // castView checks that the found view is a RelativeLayout and fails with the field
        // description if it is not.
        target.mFaqLinearLayout = Utils.castView(view, R.id.faqRelativeLayout, "field 'mFaqLinearLayout'", RelativeLayout.class);
        viewFaqRelativeLayout = view;
        // Every listener here forwards the clicked view to the same target.onClick, so that one
        // method receives all ten kinds of click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.userManualRelativeLayout, "field 'mUserManualRelativeLayout' and method 'onClick'");
        target.mUserManualRelativeLayout = Utils.castView(view, R.id.userManualRelativeLayout, "field 'mUserManualRelativeLayout'", RelativeLayout.class);
        viewUserManualRelativeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.howToVideosRelativeLayout, "field 'mHowToVideosLinearLayout' and method 'onClick'");
        target.mHowToVideosLinearLayout = Utils.castView(view, R.id.howToVideosRelativeLayout, "field 'mHowToVideosLinearLayout'", RelativeLayout.class);
        viewHowToVideosRelativeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mRecyclerView is bound to the id recycle_view.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.toVideos, "field 'toVideos' and method 'onClick'");
        target.toVideos = view;
        viewToVideos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_ask, "field 'top_ask' and method 'onClick'");
        target.top_ask = Utils.castView(view, R.id.top_ask, "field 'top_ask'", TextView.class);
        viewTopAsk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_howTo = Utils.findRequiredViewAsType(source, R.id.tv_howTo, "field 'tv_howTo'", TextView.class);
        target.ll_top = Utils.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        // etMsg is bound as an EditText and gets no listener here.
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.etMsg, "field 'etMsg'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'onClick'");
        target.iv_send = Utils.castView(view, R.id.iv_send, "field 'iv_send'", ImageView.class);
        viewIvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_video and iv_loading are bound as fields only and get no listener, unlike the ivVideo
        // click view further down.
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.llUpload = Utils.findRequiredView(source, R.id.llUpload, "field 'llUpload'");
        target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        // From here on only clicks are bound; these four views have no fragment field.
        view = Utils.findRequiredView(source, R.id.iv_file, "method 'onClick'");
        viewIvFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onClick'");
        viewIvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivVideo, "method 'onClick'");
        viewIvVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPic, "method 'onClick'");
        viewIvPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewChatFrag target = this.target;
        // A second call fails because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
        target.mFaqLinearLayout = null;
        target.mUserManualRelativeLayout = null;
        target.mHowToVideosLinearLayout = null;
        target.mRecyclerView = null;
        target.toVideos = null;
        target.top_ask = null;
        target.tv_howTo = null;
        target.ll_top = null;
        target.etMsg = null;
        target.iv_send = null;
        target.iv_video = null;
        target.iv_loading = null;
        target.llUpload = null;
        target.parent = null;
        target.loadingView = null;

        // Listeners are cleared because each anonymous listener captured target; left in place,
        // they would keep the fragment reachable from its views.
        viewFaqRelativeLayout.setOnClickListener(null);
        viewFaqRelativeLayout = null;
        viewUserManualRelativeLayout.setOnClickListener(null);
        viewUserManualRelativeLayout = null;
        viewHowToVideosRelativeLayout.setOnClickListener(null);
        viewHowToVideosRelativeLayout = null;
        viewToVideos.setOnClickListener(null);
        viewToVideos = null;
        viewTopAsk.setOnClickListener(null);
        viewTopAsk = null;
        viewIvSend.setOnClickListener(null);
        viewIvSend = null;
        viewIvFile.setOnClickListener(null);
        viewIvFile = null;
        viewIvCamera.setOnClickListener(null);
        viewIvCamera = null;
        viewIvVideo.setOnClickListener(null);
        viewIvVideo = null;
        viewIvPic.setOnClickListener(null);
        viewIvPic = null;
    }
}
