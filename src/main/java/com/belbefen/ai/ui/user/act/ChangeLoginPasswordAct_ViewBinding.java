/*
 * Connects ChangeLoginPasswordAct to its layout. The constructor looks up each required view by id
 * and assigns it to the matching activity field. Clicks on tvSecond, tvConfirm and ivEye go
 * through debouncing listeners to the activity's onClick. The clicked views are also kept in their
 * own fields so unbind can detach the listeners. unbind clears everything; calling it a second
 * time throws.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ChangeLoginPasswordAct_ViewBinding implements Unbinder {
	private ChangeLoginPasswordAct target;

	private View view7f0a07a6;
	private View view7f0a074e;
	private View view7f0a02e4;

	public ChangeLoginPasswordAct_ViewBinding(ChangeLoginPasswordAct target) {
		// Uses the activity window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	public ChangeLoginPasswordAct_ViewBinding(final ChangeLoginPasswordAct target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the given description when the id is missing from the
		// layout, so each listed view must exist.
		view = Utils.findRequiredView(source, R.id.tvSecond, "field 'tvSecond' and method 'onClick'");
		target.tvSecond = Utils.castView(view, R.id.tvSecond, "field 'tvSecond'", TextView.class);
		view7f0a07a6 = view;
		// The debouncing listener drops a rapid repeated click, so a double tap doesn't run
		// onClick twice for one press.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'tvAccountName'", TextView.class);
		target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
		target.llAccount = Utils.findRequiredViewAsType(source, R.id.llAccount, "field 'llAccount'", LinearLayout.class);
		target.etAccountName = Utils.findRequiredViewAsType(source, R.id.etAccountName, "field 'etAccountName'", EditText.class);
		target.accountView = Utils.findRequiredView(source, R.id.accountView, "field 'accountView'");
		target.tvCodeType = Utils.findRequiredViewAsType(source, R.id.tvCodeType, "field 'tvCodeType'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
		target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
		view7f0a074e = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivEye, "field 'ivEye' and method 'onClick'");
		target.ivEye = Utils.castView(view, R.id.ivEye, "field 'ivEye'", ImageView.class);
		view7f0a02e4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ChangeLoginPasswordAct target = this.target;
		// target is set to null just below, so a null here means unbind has already run.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvSecond = null;
		target.tvAccountName = null;
		target.etCode = null;
		target.etPassword = null;
		target.llAccount = null;
		target.etAccountName = null;
		target.accountView = null;
		target.tvCodeType = null;
		target.tvConfirm = null;
		target.ivEye = null;

		// Removing each listener breaks the view's reference back to the activity held by its
		// anonymous listener.
		view7f0a07a6.setOnClickListener(null);
		view7f0a07a6 = null;
		view7f0a074e.setOnClickListener(null);
		view7f0a074e = null;
		view7f0a02e4.setOnClickListener(null);
		view7f0a02e4 = null;
	}
}
