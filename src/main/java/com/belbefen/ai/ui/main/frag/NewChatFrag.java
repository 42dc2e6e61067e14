/*
 * Runs the Help tab's support chat and help links. A message list is backed by mList, a socket.io
 * connection opens each time the view is built, and the chat history is fetched once over the chat
 * host's HTTP service and placed before any live rows. Text goes straight out through emit. A
 * picture or video comes from the camera or a picker started on the activity, is copied to a file
 * when needed and uploaded, and the returned address is then both shown and emitted. Incoming
 * socket messages move to the UI thread and become rows, and their ids wait in unreadIds until
 * markMsg reports them read. FAQ search opens a result screen, the video list adds rows, and
 * onDestroyView closes the socket.
 */
package com.belbefen.ai.ui.main.frag;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.FaqBean;
import com.belbefen.ai.bean.FaqResult;
import com.belbefen.ai.bean.FaqSearchResult;
import com.belbefen.ai.bean.Msg;
import com.belbefen.ai.bean.MsgBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.http.ApiService;
import com.belbefen.ai.ui.devices.act.FaqSearchResultAct;
import com.belbefen.ai.ui.devices.act.ImageAct;
import com.belbefen.ai.ui.devices.act.VideoPlayAct;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.adapter.NewChatAdapter;
import com.belbefen.ai.utils.ImageUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The Help tab of MainAct: FAQ, the user manual and how-to videos, and the support chat (text,
 * pictures and videos) over the chat socket, with its history and uploads on the chat host.
 */
public class NewChatFrag extends BaseFragment {
    View mView;
    RelativeLayout mFaqLinearLayout;
    RelativeLayout mUserManualRelativeLayout;
    RelativeLayout mHowToVideosLinearLayout;
    RecyclerView mRecyclerView;
    View toVideos;
    TextView top_ask;
    TextView tv_howTo;
    View ll_top;
    EditText etMsg;
    ImageView iv_send;
    ImageView iv_video;
    ImageView iv_loading;
    View llUpload;
    View parent;
    View loadingView;

    /**
     * Pickers are started from the activity, whose onActivityResult hands every result to this
     * tab; the album uses ImageUtils.REQUEST_PHOTO_ALBUM.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_VIDEO = 3;
    /** Row types of NewChatAdapter: the user's text, picture and video. */
    private static final int TYPE_TEXT = 6;
    private static final int TYPE_IMAGE = 4;
    private static final int TYPE_VIDEO = 8;

    /**
     * The click handler reads this list by adapter position and getHistory inserts into it
     * directly, so it must stay the same list the adapter was built on; it lives as long as the
     * fragment, not the view.
     */
    private final List<MsgBean> mList = new ArrayList<>();
    /**
     * Server ids of received messages not yet reported as read; markMsg sends them comma-joined
     * and then empties the list.
     */
    private final List<String> unreadIds = new ArrayList<>();
    private final Gson gson = new Gson();
    private NewChatAdapter adapter;
    private Socket mSocket;
    /**
     * Set by setRemark and cleared by markMsg; while it is false, markMsg reports nothing.
     */
    private boolean isRemark;
    /**
     * Keeps loadData from fetching the history more than once per fragment instance; getHistory's
     * onError clears it so the next loadData tries again.
     */
    private boolean historyLoaded;
    /**
     * Where the camera is told to write its picture; onActivityResult uploads this file and does
     * not read the picture from the result intent.
     */
    private File photoFile;

    @Override
    public int getLayoutId() {
        return R.layout.frag_new_chat;
    }

    @Override
    public void initView() {
        // MainAct hides its own status bar placeholder on this tab; this bar takes its place.
        if (getActivity() instanceof BaseCompatActivity) {
            mView.getLayoutParams().height = ((BaseCompatActivity) getActivity()).getStatusBarHeight();
        }
        adapter = new NewChatAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // Picture rows (type 3 or TYPE_IMAGE) open full screen and video rows (7 or TYPE_VIDEO)
        // play, whichever child was tapped; for any other row only a tap on the text opens its
        // message as a page in WebViewAct.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MsgBean item = mList.get(position);
            int type = item.getItemType();
            if (type == 3 || type == TYPE_IMAGE) {
                startActivity(new Intent(getActivity(), ImageAct.class).putExtra("imageUrl", item.getMessage()));
            } else if (type == 7 || type == TYPE_VIDEO) {
                startActivity(new Intent(getActivity(), VideoPlayAct.class).putExtra("url", item.getMessage()));
            } else if (view.getId() == R.id.tv_msg) {
                startActivity(new Intent(getActivity(), WebViewAct.class).putExtra("title", getString(R.string.faq_title)).putExtra("url", item.getMessage()));
            }
        });
        // A new connection is made for every new view and onDestroyView closes it, so there is one
        // live socket per view.
        initSocketIO();
    }

    @Override
    public void loadData() {
        if (!historyLoaded) {
            historyLoaded = true;
            getHistory();
        }
    }

    @Override
    public void onDestroyView() {
        if (mSocket != null) {
            // off removes every listener first, so a message arriving during teardown cannot reach
            // onIncoming with a destroyed view; disconnect then closes the connection.
            mSocket.off();
            mSocket.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * Marks the messages that came in since the last mark as read on the chat host, once
     * setRemark has flagged them (MainAct calls it as it shows the tab's dot).
     */
    public void markMsg() {
        // Needs both the flag and something to report; with ids 12 and 13 pending it sends
        // "12,13", then clears the flag and the list so each id is reported once.
        if (!isRemark || unreadIds.isEmpty()) {
            return;
        }
        isRemark = false;
        AIDataFactory.markMsg(TextUtils.join(",", unreadIds));
        unreadIds.clear();
    }

    public void setRemark() {
        isRemark = true;
    }

    /**
     * Sends a text to support as the user's message, as the send button does.
     */
    public void senMsg(String msg) {
        // adapter is null until initView runs, so a call that comes before the view exists is
        // dropped.
        if (TextUtils.isEmpty(msg) || adapter == null) {
            return;
        }
        // The row is added before the emit, and its sent flag only records whether the socket was
        // connected at that moment; the row is not updated afterwards.
        addRow(new ChatMsg(TYPE_TEXT, msg, null, null, mSocket != null && mSocket.connected(), null));
        emit(TYPE_TEXT, msg);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send:
                senMsg(etMsg.getText().toString().trim());
                // The field is cleared after reading, whether or not the text was empty.
                etMsg.setText("");
                break;
            case R.id.faqRelativeLayout:
                // An empty query asks for every question.
                searchFaq("");
                break;
            case R.id.top_ask:
                searchFaq(etMsg.getText().toString().trim());
                break;
            case R.id.userManualRelativeLayout:
                startActivity(new Intent(getActivity(), WebViewAct.class).putExtra("title", getString(R.string.user_manual)).putExtra("url", Constant.BASE_URL + "/docs/help.html"));
                break;
            case R.id.howToVideosRelativeLayout:
            case R.id.toVideos:
                getVideos();
                break;
            case R.id.iv_file:
                View choice = mCurrentView.findViewById(R.id.llChoice);
                // Shows or hides the picture, video and camera choices.
                choice.setVisibility(choice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ivPic:
                // Started on the activity, so the result arrives through the activity's
                // onActivityResult, which passes it here.
                ImageUtils.openPhotoAlbum(getActivity());
                break;
            case R.id.ivVideo:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                getActivity().startActivityForResult(intent, REQUEST_VIDEO);
                break;
            case R.id.ivCamera:
                try {
                    // The file is named by the current time and sits in the app's private pictures
                    // folder; photoFile keeps it for onActivityResult.
                    photoFile = new File(ImageUtils.getSDCardPrivateFilesDir(getActivity(), Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app writes through a FileProvider content URI; the authority must
                    // match the provider the app declares, and the write grant lets the other app
                    // open it.
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.belbefen.ai.fileprovider", photoFile));
                    capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getActivity().startActivityForResult(capture, REQUEST_CAMERA);
                } catch (Exception e) {
                    // Any failure while preparing the capture is only logged, and no camera is
                    // started.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves nothing to upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && photoFile != null) {
            upload(photoFile, TYPE_IMAGE);
        } else if ((requestCode == ImageUtils.REQUEST_PHOTO_ALBUM || requestCode == REQUEST_VIDEO) && data != null && data.getData() != null) {
            // A picked item arrives as a content URI, so it is copied to a file first: a video
            // gets ".mp4" and becomes a TYPE_VIDEO row, an album pick gets ".jpg" and becomes
            // TYPE_IMAGE.
            File file = copyToCache(data.getData(), requestCode == REQUEST_VIDEO ? ".mp4" : ".jpg");
            if (file != null) {
                upload(file, requestCode == REQUEST_VIDEO ? TYPE_VIDEO : TYPE_IMAGE);
            }
        }
    }

    private String userId() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // An empty string when no user is signed in.
        return user == null ? "" : user.getUid();
    }

    public void initSocketIO() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        try {
            IO.Options opts = new IO.Options();
            // Only the WebSocket transport is tried, with no HTTP long polling first.
            opts.transports = new String[]{"websocket"};
            String userId = userId();
            String nickName = user == null || user.getNickName() == null ? "" : user.getNickName();
            // The user id goes in as both userid and session, and the nickname is URL-encoded so
            // characters such as spaces stay inside the query, e.g. "a b" becomes "a+b".
            mSocket = IO.socket(Constant.CHAT_SOCKET_URL + "/im/user?userid=" + userId + "&orgi=YOUR_ORGI&session=" + userId
                    + "&appid=YOUR_APP_ID&osname=Android&browser=Google&nickname=" + URLEncoder.encode(nickName, "UTF-8"), opts);
            // A message from support: shown at once, and marked read once the tab is seen.
            mSocket.on("message", args -> {
                for (Object obj : args) {
                    try {
                        // Each argument is parsed as JSON into a map; Gson stores JSON numbers in
                        // such a map as doubles, which onIncoming allows for.
                        Map<?, ?> map = gson.fromJson(String.valueOf(obj), Map.class);
                        if (map != null && map.get("message") != null && getActivity() != null) {
                            // Listener calls come on the socket's own thread, so the row is added
                            // on the UI thread; nothing is posted once the fragment has no
                            // activity.
                            getActivity().runOnUiThread(() -> onIncoming(map));
                        }
                    } catch (RuntimeException e) {
                        // A payload that is not a JSON object is logged and skipped, and the loop
                        // goes on with the remaining arguments.
                        e.printStackTrace();
                    }
                }
            });
            mSocket.connect();
        } catch (Exception e) {
            // If the socket cannot be created, mSocket stays null, so emit sends nothing and
            // onDestroyView skips the teardown.
            e.printStackTrace();
        }
    }

    private void onIncoming(Map<?, ?> map) {
        // The view may be gone by the time the posted task runs.
        if (adapter == null) {
            return;
        }
        addRow(new ChatMsg(2, String.valueOf(map.get("message")), null, null, true, null));
        Object id = map.get("id");
        if (id != null) {
            // A numeric id arrives as a double, e.g. 42.0, so it is written as "42"; any other id
            // is kept as text.
            unreadIds.add(id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id));
        }
        // On a visible tab the id is flagged and reported at once; otherwise it waits in unreadIds
        // and MainAct.showMsg is called instead.
        if (getUserVisibleHint()) {
            setRemark();
            markMsg();
        } else if (getActivity() instanceof MainAct) {
            ((MainAct) getActivity()).showMsg(1);
        }
    }

    private void emit(int itemType, String message) {
        // Nothing is sent when the socket could not be created.
        if (mSocket == null) {
            return;
        }
        String userId = userId();
        JSONObject object = new JSONObject();
        // These fields repeat the values in the socket query built by initSocketIO, where session
        // is also the user id.
        object.put("appid", "YOUR_APP_ID");
        object.put("userid", userId);
        object.put("orgi", "YOUR_ORGI");
        object.put("type", "message");
        object.put("session", userId);
        object.put("message", message);
        // The row type travels with the message, so the history shows it the same way.
        object.put("itemType", itemType);
        mSocket.emit("message", object);
    }

    private void addRow(MsgBean row) {
        adapter.addData(row);
        // Keeps the newest row in view.
        mRecyclerView.scrollToPosition(mList.size() - 1);
    }

    private ApiService chatService() {
        // The history and uploads both go to the chat host, not to the main API service used for
        // FAQ and videos.
        return ApiManager.getInstance().getChatService(Constant.CHAT_CONNECT_URL);
    }

    private void getHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId());
        // Stays visible until onComplete or onError hides it.
        loadingView.setVisibility(View.VISIBLE);
        chatService().getChatHistory(APIUtil.getEncryptionMap(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<MsgBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<MsgBean>> response) {
                        // An empty reply, or a view already destroyed, leaves the list as it is.
                        if (response.getData() == null || adapter == null) {
                            return;
                        }
                        List<MsgBean> rows = new ArrayList<>();
                        for (MsgBean bean : response.getData()) {
                            // A message kept without a row type is plain text.
                            rows.add(new ChatMsg(bean.getItemType() == 0 ? TYPE_TEXT : bean.getItemType(), bean.getMessage(), bean.getCover(), bean.getCreatetime(), true, bean.getMsg()));
                        }
                        // Inserted at the front so rows added live before the reply arrived, such
                        // as incoming socket messages, stay after the history.
                        mList.addAll(0, rows);
                        // The list was changed directly rather than through the adapter, so the
                        // whole list is redrawn.
                        adapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(mList.size() - 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        historyLoaded = false;
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The FAQ questions whose titles hold the text (all of them for an empty text), listed by
     * FaqSearchResultAct.
     */
    private void searchFaq(String text) {
        ApiManager.getInstance().getService().search(language(), text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FaqSearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FaqSearchResult result) {
                        if (result == null || result.getData() == null || getActivity() == null) {
                            return;
                        }
                        // The result list goes as a Serializable extra, so the cast fails unless
                        // its concrete class is serializable.
                        startActivity(new Intent(getActivity(), FaqSearchResultAct.class).putExtra("data", (Serializable) result.getData()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only show the exception's message as a toast.
                        ToastUtils.showMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Puts the how-to videos into the chat as video rows; tapping one plays it in VideoPlayAct.
     */
    private void getVideos() {
        ApiManager.getInstance().getService().getFaqList(language())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FaqResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FaqResult result) {
                        if (result == null || result.getData() == null || adapter == null) {
                            return;
                        }
                        for (FaqBean bean : result.getData()) {
                            // Each video becomes a row of type 7 with its cover; the row's message
                            // is the video address, which the click handler passes to
                            // VideoPlayAct.
                            addRow(new ChatMsg(7, bean.getUrl(), bean.getCover(), null, true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uploads a picture or video to the chat host and sends its address as the user's message.
     */
    private void upload(File file, int itemType) {
        // The upload panel previews the local file until the upload ends, either way.
        llUpload.setVisibility(View.VISIBLE);
        Glide.with(getContext().getApplicationContext()).load(file).into(iv_video);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(itemType == TYPE_VIDEO ? "video/*" : "image/*"), file));
        chatService().uploadFile(new HashMap<>(), part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is read and parsed here; only code 0 with data counts as
                            // success, and anything else shows the server's message.
                            Response<?> response = gson.fromJson(body.string(), Response.class);
                            if (response.getCode() != 0 || response.getData() == null) {
                                ToastUtils.showMsg(response.getMsg());
                                return;
                            }
                            // The data is taken as a path on the chat host, e.g. data "a/b.jpg"
                            // gives the chat host address followed by "/a/b.jpg".
                            String url = Constant.CHAT_CONNECT_URL + "/" + response.getData();
                            if (adapter != null) {
                                // The row is added only after a successful upload, and the same
                                // address is then sent to support.
                                addRow(new ChatMsg(itemType, url, null, null, true, null));
                            }
                            emit(itemType, url);
                        } catch (Exception e) {
                            // A body that cannot be read or parsed is only logged; onComplete
                            // still hides the panel.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (llUpload != null) {
                            llUpload.setVisibility(View.GONE);
                        }
                        ToastUtils.showMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (llUpload != null) {
                            llUpload.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private File copyToCache(Uri uri, String suffix) {
        // Lives in the app's internal cache, which the Me tab's clear-cache action empties.
        File file = new File(getContext().getCacheDir(), System.currentTimeMillis() + suffix);
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns no more bytes.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a URI that cannot be opened, gives null, and onActivityResult
            // then skips the upload.
            return null;
        }
    }

    /**
     * The FAQ language as ChatFrag picks it from the display language.
     */
    private static String language() {
        String lang = Locale.getDefault().getDisplayLanguage();
        // The display name is in the default locale's own language, so an English locale gives
        // "en", a Chinese one gives "zh-cn", and any other language name, e.g. "Deutsch", is
        // returned as it is.
        if ("English".equals(lang)) {
            return "en";
        }
        return lang.contains("中文") ? "zh-cn" : lang;
    }

    /**
     * A chat row made here (sent, received, or read back from the history), with the fields that
     * NewChatAdapter reads.
     */
    private static class ChatMsg extends MsgBean {
        /**
         * Fixed at construction and returned by the overridden getters, so the adapter sees these
         * values and not any held by MsgBean.
         */
        private final int itemType;
        private final String cover;
        private final String createtime;
        private final boolean sendSuccess;
        private final Msg msg;

        /** A null time is now. */
        ChatMsg(int itemType, String message, String cover, String createtime, boolean sendSuccess, Msg msg) {
            this.itemType = itemType;
            this.cover = cover;
            // A missing time is formatted month and day first, on a 12-hour clock with a US AM/PM
            // marker.
            this.createtime = createtime != null ? createtime : new SimpleDateFormat("MM-dd hh:mm a", Locale.US).format(new Date());
            this.sendSuccess = sendSuccess;
            this.msg = msg;
            // The text goes through MsgBean's own setter, since getMessage is not overridden here.
            setMessage(message);
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public String getCover() {
            return cover;
        }

        @Override
        public String getCreatetime() {
            return createtime;
        }

        @Override
        public boolean isSendSuccess() {
            return sendSuccess;
        }

        @Override
        public Msg getMsg() {
            return msg;
        }
    }
}
