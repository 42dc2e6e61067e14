/*
 * Wires ChatAct to its layout. rcv, etMsg and llChoice are looked up by id and assigned to the
 * activity. The five buttons ivFile, llSend, ivCamera, ivPhoto and ivDevice get debouncing
 * listeners that all call the activity's single onClick, which tells them apart by view id. Each
 * clicked view is kept in its own field so unbind can detach its listener; unbind can run once and
 * throws if called again.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ChatAct_ViewBinding implements Unbinder {
	private ChatAct target;

	private View view7f0a02e6;
	private View view7f0a0419;
	private View view7f0a02ce;
	private View view7f0a02f7;
	private View view7f0a02da;

	public ChatAct_ViewBinding(ChatAct target) {
		this(target, target.getWindow().getDecorView());
	}

	public ChatAct_ViewBinding(final ChatAct target, View source) {
		this.target = target;

		View view;
		target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
		target.etMsg = Utils.findRequiredViewAsType(source, R.id.etMsg, "field 'etMsg'", EditText.class);
		target.llChoice = Utils.findRequiredViewAsType(source, R.id.llChoice, "field 'llChoice'", LinearLayout.class);
		// These views are bound only for clicks, so the description names just the method and no
		// activity field receives them.
		view = Utils.findRequiredView(source, R.id.ivFile, "method 'onClick'");
		view7f0a02e6 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.llSend, "method 'onClick'");
		view7f0a0419 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onClick'");
		view7f0a02ce = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivPhoto, "method 'onClick'");
		view7f0a02f7 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivDevice, "method 'onClick'");
		view7f0a02da = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ChatAct target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Clearing the view fields leaves the activity holding no views after unbind.
		target.rcv = null;
		target.etMsg = null;
		target.llChoice = null;

		// Detaching each listener drops the view's reference to the activity captured by its
		// anonymous listener.
		view7f0a02e6.setOnClickListener(null);
		view7f0a02e6 = null;
		view7f0a0419.setOnClickListener(null);
		view7f0a0419 = null;
		view7f0a02ce.setOnClickListener(null);
		view7f0a02ce = null;
		view7f0a02f7.setOnClickListener(null);
		view7f0a02f7 = null;
		view7f0a02da.setOnClickListener(null);
		view7f0a02da = null;
	}
}
