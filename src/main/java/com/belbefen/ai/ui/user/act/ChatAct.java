/*
 * Sets up a customer service chat screen whose message list is laid out vertically by a
 * LinearLayoutManager. The photo and camera buttons start the system picker or camera for a
 * result, with request codes 1 and 2. The camera writes to a timestamp-named JPEG in external
 * storage. On Android 7.0 and later that file is passed as a FileProvider URI, and on earlier
 * versions as a file URI.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

import java.io.File;

public class ChatAct extends BaseCompatActivity {
	@BindView(R.id.rcv)
	RecyclerView     rcv;
	@BindView(R.id.etMsg)
	EditText         etMsg;
	@BindView(R.id.llChoice)
	LinearLayout     llChoice;
	private InputMethodManager imm;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Must match the authority of the app's declared FileProvider, or getUriForFile throws.
	 */
	public static final String    AUTHORITY = "com.belbefen.ai.fileprovider";

	/**
	 * File the camera is told to write the latest photo into; replaced on each camera launch.
	 */
	private File tempFile;


	@Override
	public void initView() {
		// The loading dialog is shown on open and dismissed once the views are set up.
		loadingDialog.show();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		linearLayoutManager = new LinearLayoutManager(this);
		rcv.setLayoutManager(linearLayoutManager);
		loadingDialog.dismiss();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Applies the shape_change_normal drawable through setAllBackRes each time the activity
		// starts.
		setAllBackRes(R.drawable.shape_change_normal);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initPresenter() {

	}


	@Override
	public int getLayoutId() {
		return R.layout.act_chat;
	}

	@Override
	public String setTitle() {
		return getString(R.string.customer_service);
	}

	@OnClick({R.id.ivFile, R.id.ivCamera, R.id.ivDevice, R.id.ivPhoto, R.id.llSend})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivPhoto:
				getPicFromAlbum();
				break;
			case R.id.ivCamera:
				getPicFromCamera();
				break;
			case R.id.ivFile:
				choice();
				break;
			case R.id.ivDevice:
				break;
			case R.id.llSend:
				break;

		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void choice() {

	}

	private void showChoice() {
		if (llChoice.getVisibility() == View.GONE) {
			llChoice.setVisibility(View.VISIBLE);
		} else {
			llChoice.setVisibility(View.GONE);
		}
	}


	private static final int ALBUM_REQUEST_CODE  = 1;
	private static final int CAMERA_REQUEST_CODE = 2;


	private void getPicFromCamera() {
		// Naming the file by System.currentTimeMillis gives each capture a new file name.
		tempFile = new File(
				Environment.getExternalStorageDirectory().getPath(),
				System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
			// The write grant lets the camera app write to the content URI it receives.
			intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, AUTHORITY, tempFile));
		} else {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		}
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	private void getPicFromAlbum() {
		// ACTION_PICK limited to image types opens a gallery; its result is delivered to
		// onActivityResult under ALBUM_REQUEST_CODE.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, ALBUM_REQUEST_CODE);
	}

}
