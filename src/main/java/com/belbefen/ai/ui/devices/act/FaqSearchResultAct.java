/*
 * Lists FAQ search results that arrive in the intent and opens a tapped result in WebViewAct.
 * initView reads the serializable "data" extra, wraps it in a FaqSearchListAdapter and installs it
 * on recyclerView. That field is filled in beforehand by FaqSearchResultAct_ViewBinding.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.FaqSearchBean;
import com.belbefen.ai.ui.devices.adapter.FaqSearchListAdapter;

import java.util.List;

public class FaqSearchResultAct extends BaseCompatActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.act_faq_search_result;
    }


    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());

        // The cast is unchecked, so the "data" extra must hold a List of FaqSearchBean.
        List<FaqSearchBean> list = (List<FaqSearchBean>) getIntent().getSerializableExtra("data");
        FaqSearchListAdapter adapter = new FaqSearchListAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter was built from this same list, so the clicked position maps to the
                // same item here.
                FaqSearchBean data = list.get(position);
                //在网页中打开该问题的详情页
                Intent intent = new Intent(getApplicationContext(), WebViewAct.class);
                intent.putExtra("title",data.getTitle());
                intent.putExtra("url",data.getPageUrl());
                startActivity(intent);
            }
        });

    }

    /**
     * No presenter is created, because the screen needs only the intent data.
     */
    @Override
    public void initPresenter() {

    }
}
