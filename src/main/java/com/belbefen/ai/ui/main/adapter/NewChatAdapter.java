/*
 * Binds chat messages of several kinds to RecyclerView rows, picking a layout from each MsgBean's
 * item type and filling it in convert. Every row first gets its timestamp from setTime, and the
 * rest of the binding needs a logged-in Tuya user, whose nick name and head picture fill titles
 * and avatars. Button data comes from the message's Msg, read as CardBean.getBtns() or
 * BtnBean.getBtnsBeans(), and pressing a button opens WebViewAct with the FAQ title and a link
 * from that list. Images, video covers and card photos load through ImageUtils, and text rows turn
 * their URLSpans into AutolinkSpans with setTextUrlSpan.
 */
package com.belbefen.ai.ui.main.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.bean.BtnBean;
import com.belbefen.ai.bean.BtnsBean;
import com.belbefen.ai.bean.CardBean;
import com.belbefen.ai.bean.Msg;
import com.belbefen.ai.bean.MsgBean;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.utils.AutolinkSpan;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.ImageUtils;
import com.belbefen.ai.utils.glidetransforma.GlideCircleTransform;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.List;

public class NewChatAdapter extends BaseMultiItemQuickAdapter<MsgBean, BaseViewHolder> {

    /**
     * Registers one layout per item type, so each MsgBean's getItemType() must return one of these
     * numbers. Types 7 and 8 share the same video layout, and types 4, 6 and 8 also show the
     * current user's avatar.
     */
    public NewChatAdapter(List<MsgBean> data) {
        super(data);
        addItemType(1, R.layout.item_chat_btn_text_msg);
        addItemType(5, R.layout.item_chat_img_text_msg);
        addItemType(3, R.layout.item_chat_img);
        addItemType(4, R.layout.item_user_chat_img);
        addItemType(2, R.layout.item_chat_text);
        addItemType(6, R.layout.item_user_chat_text);

        addItemType(7, R.layout.item_chat_video);
        addItemType(8, R.layout.item_chat_video);
        addItemType(9, R.layout.item_chat_link_list);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MsgBean item) {
        // The timestamp is bound before the user check, so when no user is logged in only the time
        // is bound and the method returns early.
        setTime(helper, item);
        if (TuyaHomeSdk.getUserInstance().getUser() == null) {
            return;
        }
        switch (item.getItemType()) {
            case 1:
                // A missing message or title shows an empty title; "{name}" is replaced with the
                // user's nick name, or removed when it is not set.
                String nickName = TuyaHomeSdk.getUserInstance().getUser().getNickName();
                helper.setText(R.id.tv_title, item.getMsg() == null || item.getMsg().getTitle() == null ? "" : item.getMsg().getTitle().replace("{name}", nickName == null ? "" : nickName));
                LinearLayout llContainer = helper.getView(R.id.ll_container);
                // A recycled holder can still hold buttons from an earlier message, so the
                // container is emptied before this message's buttons are added.
                llContainer.removeAllViews();
                if (item.getMsg() != null) {
                    List<BtnsBean> btns = null;
                    if (item.getMsg() instanceof CardBean) {
                        btns = ((CardBean) item.getMsg()).getBtns();
                    } else if (item.getMsg() instanceof BtnBean) {
                        btns = ((BtnBean) item.getMsg()).getBtnsBeans();
                    }
                    if (btns != null) {
                        addBtn(btns, llContainer, item);
                    }
                }

                break;
            case 9:
                RecyclerView childRecyclerView = helper.getView(R.id.child_recylerView);
                List<BtnsBean> btns = null;
                if (item.getMsg() != null) {
                    if (item.getMsg() instanceof CardBean) {
                        btns = ((CardBean) item.getMsg()).getBtns();
                    } else if (item.getMsg() instanceof BtnBean) {
                        btns = ((BtnBean) item.getMsg()).getBtnsBeans();
                    }
                    // A new child adapter is built on every bind, so the nested list always shows
                    // this item's buttons. When the msg is neither a CardBean nor a BtnBean, it is
                    // given null.
                    ChatChildAdapter chatChildAdapter = new ChatChildAdapter(btns);
                    childRecyclerView.setAdapter(chatChildAdapter);
                    chatChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                            if (item != null) {
                                Intent intent = new Intent(mContext, WebViewAct.class);
                                intent.putExtra("title", mContext.getString(R.string.faq_title));
                                if (item.getMsg() instanceof CardBean) {
                                    intent.putExtra("url", ((CardBean) item.getMsg()).getBtns().get(position).getLink());
                                } else if (item.getMsg() instanceof BtnBean) {
                                    intent.putExtra("url", ((BtnBean) item.getMsg()).getBtnsBeans().get(position).getLink());
                                }
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 5:
                Msg msg = item.getMsg();
                if (msg != null) {
                    // Title, subtitle and summary are each hidden with setGone when empty and
                    // shown otherwise. The title gets the same "{name}" replacement as case 1.
                    if (TextUtils.isEmpty(msg.getTitle())) {
                        helper.setGone(R.id.tv_title, false);
                    } else {
                        String name = TuyaHomeSdk.getUserInstance().getUser().getNickName();
                        helper.setText(R.id.tv_title, msg.getTitle().replace("{name}", name == null ? "" : name));
                        helper.setGone(R.id.tv_title, true);
                    }
                    if (TextUtils.isEmpty(msg.getSubTitle())) {
                        helper.setGone(R.id.tv_sub, false);
                    } else {
                        helper.setText(R.id.tv_sub, msg.getSubTitle());
                        helper.setGone(R.id.tv_sub, true);
                    }
                    if (TextUtils.isEmpty(msg.getContent())) {
                        helper.setGone(R.id.tv_summary, false);
                    } else {
                        helper.setText(R.id.tv_summary, msg.getContent());
                        helper.setGone(R.id.tv_summary, true);
                    }

                    List<BtnsBean> btnsBeans = null;
                    if (msg instanceof CardBean) {
                        btnsBeans = ((CardBean) msg).getBtns();
                    } else if (msg instanceof BtnBean) {
                        btnsBeans = ((BtnBean) msg).getBtnsBeans();
                    }

                    final ImageView imageView = helper.getView(R.id.iv_msg);
                    // Only the first button of the card is shown, as btn_buy.
                    setBtnText(btnsBeans, helper);

                    helper.addOnClickListener(R.id.fl_msg);
                    ImageUtils.setCardImageWrap(helper.getView(R.id.loading), imageView, msg.getPhoto(), mContext);
                }
                break;
            case 2:
                TextView tvMsg = helper.getView(R.id.tv_msg);
                // These regular expressions match a literal backslash followed by n or r, so they
                // remove the two-character sequences, not real line breaks. For example,
                // "Hi\nthere" stored with a literal backslash becomes "Hithere". After that, each
                // "&nbsp;" becomes a plain space.
                String msgStr = item.getMessage().replaceAll("\\\\n", "");
                msgStr = msgStr.replaceAll("\\\\r", "");
                String messageStr = "" + msgStr.replaceAll("&nbsp;", " ");

                // The text is set first, and setTextUrlSpan then reworks whatever URLSpans the
                // TextView's text carries. Long presses on tv_msg go to the adapter's child
                // long-click listener.
                SpannableString spannableStrin = new SpannableString(messageStr);
                tvMsg.setText(spannableStrin);
                setTextUrlSpan(tvMsg);
                helper.addOnLongClickListener(R.id.tv_msg);
                break;
            case 3:
                final ImageView ivImg = helper.getView(R.id.iv_msg);
                helper.addOnClickListener(R.id.fl_msg);
                // Addresses without "http" are prefixed with Constant.CHAT_CONNECT_URL and a
                // slash. The item itself is rewritten, so later binds and any code reading
                // getMessage() see the full address.
                if (item.getMessage() != null && !item.getMessage().contains("http")) {
                    item.setMessage(Constant.CHAT_CONNECT_URL + "/" + item.getMessage());
                }
                ImageUtils.setImageWrap(helper.getView(R.id.loading), ivImg, item.getMessage(), mContext);
                break;
            case 7:
                helper.addOnClickListener(R.id.fl_msg);
                final ImageView ivVideo = helper.getView(R.id.iv_msg);
                if (item.getMessage() != null && !item.getMessage().contains("http")) {
                    item.setMessage(Constant.CHAT_CONNECT_URL + "/" + item.getMessage());
                }
                // The row shows the cover image from getCover(). The message is only turned into a
                // full address here and is not loaded.
                ImageUtils.setVideoImageWrap(helper.getView(R.id.loading), ivVideo, item.getCover(), mContext);
                break;
            case 4:
                String headPic = TuyaHomeSdk.getUserInstance().getUser().getHeadPic();
                ImageView iv = helper.getView(R.id.iv_msg);
                // The user's head picture is drawn as a circle, with the default head icon shown
                // while loading and on failure. Types 8 and 6 do the same.
                Glide.with(mContext).load(headPic).placeholder(R.mipmap.icon_default_user_head)
                        .error(R.mipmap.icon_default_user_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_my_user));
                helper.addOnClickListener(R.id.fl_msg);
                ImageUtils.setImageWrap(helper.getView(R.id.loading), iv, item.getMessage(), mContext);
                break;
            case 8:
                final ImageView ivVideo1 = helper.getView(R.id.iv_msg);
                helper.addOnClickListener(R.id.fl_msg);
                String headPic1 = TuyaHomeSdk.getUserInstance().getUser().getHeadPic();
                Glide.with(mContext).load(headPic1).placeholder(R.mipmap.icon_default_user_head)
                        .error(R.mipmap.icon_default_user_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_my_user));
                ImageUtils.setVideoImageWrap(helper.getView(R.id.loading), ivVideo1, item.getCover(), mContext);

                break;

            case 6:
                // Only messages that look like a web address get a child click on tv_msg, while
                // every user text gets the long-click listener.
                if ((item.getMessage() != null && Patterns.WEB_URL.matcher(item.getMessage()).matches()) || URLUtil.isValidUrl(item.getMessage())) {
                    helper.addOnClickListener(R.id.tv_msg);
                }
                helper.addOnLongClickListener(R.id.tv_msg);
                // The progress indicator stays visible until the message is marked as sent.
                if (item.isSendSuccess()) {
                    helper.getView(R.id.progress).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                }

                ImageView ivMyUser = helper.getView(R.id.iv_my_user);
                TextView tvMsgData = helper.getView(R.id.tv_msg);
                SpannableString spn = new SpannableString(item.getMessage());
                tvMsgData.setText(spn);
                setTextUrlSpan(tvMsgData);
                String headPic2 = TuyaHomeSdk.getUserInstance().getUser().getHeadPic();
                Glide.with(mContext).load(headPic2).placeholder(R.mipmap.icon_default_user_head)
                        .error(R.mipmap.icon_default_user_head)
                        .transform(new GlideCircleTransform(mContext)).into(ivMyUser);
                break;
        }
    }

    /**
     * Shows only the first button of the list, as btn_buy. The button is hidden when the list is
     * null or empty, or when that first entry or its title is null.
     */
    private void setBtnText(List<BtnsBean> btnsBeans, BaseViewHolder helper) {
        if (btnsBeans != null && btnsBeans.size() > 0) {
            BtnsBean btnsBean = btnsBeans.get(0);
            if (btnsBean != null && btnsBean.getTitle() != null) {
                Button btnBuy = helper.getView(R.id.btn_buy);
                btnBuy.setVisibility(View.VISIBLE);
                btnBuy.setText(btnsBean.getTitle());
                // A missing or unparsable color is caught, and the button keeps its current text
                // color. addBtn falls back to white in the same case.
                try {
                    btnBuy.setTextColor(Color.parseColor(btnsBean.getFontColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                helper.getView(R.id.btn_buy).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.btn_buy).setVisibility(View.GONE);
        }

    }

    /**
     * Replaces each URLSpan in the TextView's text with an AutolinkSpan placed where that address
     * appears in the text. Text that is not Spannable is left as it is.
     */
    public void setTextUrlSpan(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            for (int i = 0; i < urls.length; i++) {
                String url = urls[i].getURL();
                int start = sp.toString().indexOf(url);
                end = start + url.length();

                if (start == -1) {
                    if (url.contains("http://")) {
                        url = url.replace("http://", "");
                    } else if (url.contains("https://")) {
                        url = url.replace("https://", "");
                    } else if (url.contains("rtsp://")) {
                        url = url.replace("rtsp://", "");
                    }
                    start = sp.toString().indexOf(url);
                    end = start + url.length();
                }

                // If neither form of the address is found, the original URLSpan stays. Otherwise
                // the new span keeps the full address, including any scheme that was stripped for
                // the search.
                if (start != -1) {
                    AutolinkSpan span = new AutolinkSpan(urls[i].getURL());
                    sp.removeSpan(urls[i]);
                    sp.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Adds one Button per entry, in list order, each with 10dp padding, a 10dp right margin and
     * the shared chat button background.
     */
    private void addBtn(List<BtnsBean> btnsBeans, LinearLayout llContainer, MsgBean msgBean) {
        llContainer.removeAllViews();
        for (int i = 0; i < btnsBeans.size(); i++) {
            BtnsBean bean = btnsBeans.get(i);
            Button btn = new Button(mContext);
            btn.setPadding(DisplayUtil.dip2px(mContext, 10),
                    DisplayUtil.dip2px(mContext, 10),
                    DisplayUtil.dip2px(mContext, 10),
                    DisplayUtil.dip2px(mContext, 10));
            btn.setText(bean.getTitle());
            // A missing or unparsable font color falls back to white.
            try {
                btn.setTextColor(Color.parseColor(bean.getFontColor()));
            } catch (Exception e) {
                e.printStackTrace();
                btn.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            btn.setBackgroundResource(R.drawable.shape_chat_btn_bg);
            //设置宽高
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            vlp.rightMargin = DisplayUtil.dip2px(mContext, 10);
            btn.setLayoutParams(vlp);
            // The index is copied into a final local for the listener. At click time the listener
            // reads getHref() from the message's current button list, which must still have an
            // entry at that index.
            final int finalI = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (msgBean != null) {
                        Intent intent = new Intent(mContext, WebViewAct.class);
                        intent.putExtra("title", mContext.getString(R.string.faq_title));
                        if (msgBean.getMsg() instanceof CardBean) {
                            intent.putExtra("url", ((CardBean) msgBean.getMsg()).getBtns().get(finalI).getHref());
                        } else if (msgBean.getMsg() instanceof BtnBean) {
                            intent.putExtra("url", ((BtnBean) msgBean.getMsg()).getBtnsBeans().get(finalI).getHref());
                        }
                        mContext.startActivity(intent);
                    }

                }
            });
            llContainer.addView(btn);
        }
    }


    /**
     * The time label is shown only when createtime is non-null and contains "AM" or "PM". A null
     * value, or one without either marker, hides the label.
     */
    private void setTime(BaseViewHolder helper, MsgBean item) {
        if (item.getCreatetime() != null) {
            if (item.getCreatetime().contains("PM") || item.getCreatetime().contains("AM")) {
                helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_time, item.getCreatetime());
            } else {
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        }
    }
}
