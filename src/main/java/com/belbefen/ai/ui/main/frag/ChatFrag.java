/*
 * Builds the help screen: a greeting sized from the free screen height, a horizontal FAQ list
 * loaded from the app's API, three fixed search tags and a video link that open WebViewAct, and a
 * socket.io chat connection. initView wires these in order, calling getData for the FAQ list and
 * initSocketIO last. onDestroyView disconnects the socket and removes its listeners. The search
 * button emits a greeting on the socket and starts a search request guarded by requsetFinish, and
 * the chat row opens an email chooser.
 */
package com.belbefen.ai.ui.main.frag;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.FaqBean;
import com.belbefen.ai.bean.FaqResult;
import com.belbefen.ai.bean.FaqSearchBean;
import com.belbefen.ai.bean.FaqSearchResult;
import com.belbefen.ai.bean.MessageOutOrInContent;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.main.adapter.HowToAdapter;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.mytagflowlayout.MyTagAdapter;
import com.belbefen.ai.views.mytagflowlayout.MyTagFlowLayout;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatFrag extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvName)
    TextView textView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.toVideos)
    LinearLayout toVideos;

    @BindView(R.id.tagFlowLayout)
    MyTagFlowLayout tagFlowLayout;


    private HowToAdapter howToAdapter;
    /**
     * FAQ entries shown by howToAdapter. getData clears and refills this same list, and the item
     * click handler reads from it by position.
     */
    private List<FaqBean> mList;
    private User user;
    private Socket mSocket;
    /**
     * True when a new search may start. onClick sets it to false before calling searchData, and
     * every searchData callback sets it back to true.
     */
    private boolean requsetFinish=true;
    private Gson gson;

    /**
     * Fixed search tags. Both the tag adapter and the tag click handler read from this list, so
     * their positions line up.
     */
    private List<FaqSearchBean> list =new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frag_chat;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        user = TuyaHomeSdk.getUserInstance().getUser();
        // Measuring with zero specs gives measured heights before layout has run, which the height
        // calculations below need.
        textView.measure(0, 0);
        scrollView.measure(0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Uses the gap between the screen height and the scroll view's measured height. If px2dip
        // turns a 1000 px gap into 500, the greeting's height becomes (500 - 50) / 2 = 225.
        params.height = (DisplayUtil.px2dip(getActivity(), WindowUtils.getWindowWidthHeight(getActivity()).heightPixels - scrollView.getMeasuredHeight()) - 50) / 2;
        // Greets by the first space-separated word, so "Ann Lee" gives "Hi , Ann". A nickname made
        // only of spaces splits into an empty array, so the else branch prints it whole.
        if (user.getNickName().split(" ").length > 0)
            textView.setText("Hi , " + user.getNickName().split(" ")[0]);
        else
            textView.setText("Hi , " + user.getNickName());
        textView.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The spacer gets half of the same converted gap plus 100 dp turned into pixels. With the
        // 500 from above, that is 250 plus dip2px(100).
        params1.height = DisplayUtil.px2dip(getActivity(), WindowUtils.getWindowWidthHeight(getActivity()).heightPixels - scrollView.getMeasuredHeight()) / 2 + DisplayUtil.dip2px(getActivity(), 100);
        view.setLayoutParams(params1);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(mLayoutManager);
        mList = new ArrayList<>();

        howToAdapter = new HowToAdapter(getActivity(), mList);
        rcv.setAdapter(howToAdapter);
        // Starts the FAQ request before the click listener is set. The response is delivered on
        // the main thread, so it cannot arrive before initView returns.
        getData();


        howToAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FaqBean bean =  mList.get(position);
                Intent i = new Intent(getActivity(), WebViewAct.class);
                i.putExtra("title", bean.getTitle());
                i.putExtra("url", bean.getUrl());
                startActivity(i);
            }
        });

        // Each tag's page URL ends with the tag's own localized title as the kw query value.
        list.add(new FaqSearchBean(getString(R.string.can_not_connect),"https://api.vendor.example/faq/index.html?kw=" + getString(R.string.can_not_connect)));
        list.add(new FaqSearchBean(getString(R.string.or_wifi),"https://api.vendor.example/faq/index.html?kw=" + getString(R.string.or_wifi)));
        list.add(new FaqSearchBean(getString(R.string.connect_to_alexa),"https://api.vendor.example/faq/index.html?kw=" + getString(R.string.connect_to_alexa)));
        tagFlowLayout.setAdapter(new MyTagAdapter<FaqSearchBean>(list) {

            @Override
            public View getView(FlowLayout parent, int position, FaqSearchBean o) {
                TextView view = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_search_tag,
                                tagFlowLayout, false);
                view.setText(o.getTitle());

                return view;
            }

        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                FaqSearchBean bean = list.get(position);
                Intent i = new Intent(getContext(), WebViewAct.class);
                i.putExtra("title", getString(R.string.faq_title));
                i.putExtra("url", bean.getPageUrl());
                startActivity(i);
                // Returning false reports the tag click as not consumed.
                return false;
            }
        });

        toVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), WebViewAct.class);
                i.putExtra("title", getString(R.string.how_to));
                i.putExtra("url", "https://bit.ly/2Rcz2F0");
                startActivity(i);
            }
        });

        initSocketIO();

    }


    public void getData() {
        // Chooses the FAQ language from the default locale's display name: "English" keeps "en",
        // any name containing "中文" becomes "zh-cn", and any other name is sent as it is, such as
        // "Deutsch" for German.
        String language = "en";
        String lang = Locale.getDefault().getDisplayLanguage();
        user = TuyaHomeSdk.getUserInstance().getUser();
        if (user.getNickName().split(" ").length > 0)
            textView.setText("Hi , " + user.getNickName().split(" ")[0]);
        else
            textView.setText("Hi , " + user.getNickName());
        try {
            if (!"English".equals(lang)) {
                if (lang.contains("中文")) {
                    language = "zh-cn";
                } else {
                    language = lang;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onNext can touch mList and the adapter directly.
        ApiManager.getInstance().getService().getFaqList(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FaqResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FaqResult faqResult) {
                        // A null result or null data leaves the current FAQ list in place.
                        if (faqResult == null || faqResult.getData() == null)
                            return;
                        mList.clear();
                        mList.addAll(faqResult.getData());
                        howToAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void initSocketIO() {

        gson=new Gson();

        // Payload sent with event name "message" once the socket connects.
        final JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("appid", "YOUR_APP_ID");
        mJSONObject.put("userid", "YOUR_USER_ID");
        mJSONObject.put("orgi", "YOUR_ORGI");
        mJSONObject.put("type", "message");
        mJSONObject.put("session", "YOUR_USER_ID");
        mJSONObject.put("message", "hello");

        try {
            IO.Options opts = new IO.Options();
            // Limits the client to the websocket transport.
            opts.transports=new String[]{"websocket"};
            mSocket = IO.socket(Constant.CHAT_SOCKET_URL + "/im/user?userid=YOUR_USER_ID&orgi=YOUR_ORGI&session=YOUR_USER_ID&appid=YOUR_APP_ID&osname=Android&browser=Google&nickname=test-user", opts);

            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                    public void call(Object... obj) {
                        // Sends the greeting on every connect event.
                        mSocket.emit("message", mJSONObject);
                    }
            })
            .on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... obj) {

                }
            })
                    .on("connecting", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {

                        }
                    })
                    .on("message", new Emitter.Listener() {

                        @Override
                        public void call(Object... obj) {
                            // Each argument of an incoming "message" event is turned into its
                            // string form and parsed by Gson into MessageOutOrInContent.
                            for (int i=0;i<obj.length;i++){
                                Object mJsonObject=obj[i];
                                String  str = String.valueOf(mJsonObject);
                                MessageOutOrInContent mainContent=gson.fromJson(str, MessageOutOrInContent.class);
                            }

                        }

                    })
                    .on("status", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                        }
                    });
            mSocket.connect();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // Disconnects and then removes every listener, so socket events no longer call into this
        // fragment once its view is gone.
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.ivSearch, R.id.llChat})
    public void onClick(View view) {
        int id = view.getId();
        // ivSearch takes the else branch. llChat opens an email chooser, and any other id does
        // nothing.
        if (id != R.id.ivSearch) {
            if (id == R.id.llChat) {
                Uri uri = Uri.parse("mailto:support@vendor.example");
                String[] email = {"support@vendor.example"};
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
        } else {

            // Builds the same greeting payload as initSocketIO and emits it on each search tap.
            final JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("appid", "YOUR_APP_ID");
            mJSONObject.put("userid", "YOUR_USER_ID");
            mJSONObject.put("orgi", "YOUR_ORGI");
            mJSONObject.put("type", "message");
            mJSONObject.put("session", "YOUR_USER_ID");
            mJSONObject.put("message", "hello");
            mSocket.emit("message", mJSONObject);

            // A tap while requsetFinish is false emits the greeting but starts no new search.
            if(requsetFinish) {
                requsetFinish=false;
                searchData(etSearch.getText().toString());
            }


        }
    }

    private void searchData(String content){
        // Uses the same language mapping as getData.
        String language = "en";
        String lang = Locale.getDefault().getDisplayLanguage();
        try {
            if (!"English".equals(lang)) {
                if (lang.contains("中文")) {
                    language = "zh-cn";
                } else {
                    language = lang;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiManager.getInstance().getService().search(language,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FaqSearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs as the subscription starts, so requsetFinish is already
                        // true again before any result arrives.
                        requsetFinish=true;
                    }

                    @Override
                    public void onNext(FaqSearchResult faqSearchResult) {
                        requsetFinish=true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        requsetFinish=true;
                    }

                    @Override
                    public void onComplete() {
                        requsetFinish=true;
                    }
                });

    }


}
