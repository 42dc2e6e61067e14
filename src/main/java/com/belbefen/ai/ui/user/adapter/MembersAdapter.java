/*
 * Binds home members: nickname, account, a role label, a round head picture and an optional delete
 * button. Role 2 is labelled owner, other admins are labelled administrator, and the rest get no
 * label. In delete mode, set by setShowDelete, every row except the first shows the delete button
 * instead of the label. Taps on that button go to the item-child click listener.
 */
package com.belbefen.ai.ui.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.GlideUtils;
import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public class MembersAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    private boolean isShowDelete;

    public MembersAdapter(List<MemberBean> list) {
        super(R.layout.item_member, list);
    }

    /**
     * Affects only rows bound afterwards, because this setter does not refresh the list.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        helper.setText(R.id.tvNickName, item.getNickName());
        helper.setText(R.id.tvPhoneNumb, item.getAccount());
        TextView textView = helper.getView(R.id.deleteTv);
        if (item.getRole() == 2) {
            TextView textView1 = helper.getView(R.id.tv_admin);
            textView1.setVisibility(View.VISIBLE);
            textView1.setText(mContext.getString(R.string.owner));
        } else if (item.isAdmin()) {
            TextView textView1 = helper.getView(R.id.tv_admin);
            textView1.setVisibility(View.VISIBLE);
            textView1.setText(R.string.administrator);
        } else {
            TextView textView1 = helper.getView(R.id.tv_admin);
            textView1.setVisibility(View.GONE);
        }
        // Row 0 never gets a delete button, even in delete mode.
        if (isShowDelete && helper.getAdapterPosition() != 0) {
            textView.setVisibility(View.VISIBLE);
            helper.setGone(R.id.tv_admin, false);
        } else {
            textView.setVisibility(View.GONE);
            // Restores the label for owner and admin rows, matching the choice made above.
            helper.setGone(R.id.tv_admin, item.getRole() == 2 || item.isAdmin());
        }
        // An empty or null head picture falls back to the default head image.
        if (TextUtils.isEmpty(item.getHeadPic())) {
            GlideUtils.circleTransformation(mContext, R.mipmap.icon_default_user_head, (ImageView) helper.getView(R.id.ivHeadImg));
        } else {
            GlideUtils.circleTransformation(mContext, item.getHeadPic(), (ImageView) helper.getView(R.id.ivHeadImg));
        }
        helper.addOnClickListener(R.id.deleteTv);
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
    }

}
