/*
 * Shows a download prompt inflated from a layout, with a cancel button that dismisses it and a
 * confirm button that reveals a CompletedView whose progress callers drive through setProgress.
 * Every constructor is private, so instances come from Builder.create().
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belbefen.ai.R;

public class DownloadDialog extends AlertDialog {
    private DownloadDialog(Context context) {
        super(context);
        init(context);
    }

    private DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    private DownloadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);

    }private DownloadDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        init(builder.context);

    }

    /**
     * Both overloads ignore their argument and just show the dialog.
     */
    public void show(int sdCard) {
        this.show();
    }

    public void show(String msg) {
        this.show();
    }

    public void show() {
        super.show();
    }

    /**
     * completedView is looked up in init, which every constructor runs; the value goes straight to
     * that view.
     */
    public void setProgress(int progress) {

        completedView.setProgress(progress);
    }

    public static class Builder {
        private Context context;
        private String msg;
        private boolean cancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancel(boolean b) {
            cancel = b;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public DownloadDialog create() {
            return new DownloadDialog(this);
        }

    }

    /**
     * Holds the Builder that created the dialog; only the Builder constructor sets it.
     */
    public Builder builder;

    private CompletedView completedView;

    private void init(Context context) {

        // Inflated with no parent, then installed as the dialog body with setView below.
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        completedView = content.findViewById(R.id.cv);
        content.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only reveals the progress view; it does not dismiss the dialog.
                completedView.setVisibility(View.VISIBLE);
            }
        });
        this.setView(content);

    }


}
