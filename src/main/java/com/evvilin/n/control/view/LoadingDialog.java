/*
 * Transparent-background alert dialog showing an animated resource in a GifView above a text tip.
 * Every constructor makes it cancelable and stores the resource id, and the message defaults to
 * empty. Both are applied only in onCreate, once the layout is inflated.
 */
package com.evvilin.n.control.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.evvilin.n.control.R;

public class LoadingDialog extends AlertDialog {
    private String message = "";
    private TextView tvTips;
    private GifView loadingGif;
    private int gifResourceId;

    public LoadingDialog(Context context, int drawableID) {
        super(context);
        setCancelable(context);
        gifResourceId = drawableID;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public LoadingDialog(Context context, int theme, int drawableID, String msg) {
        super(context, theme);
        gifResourceId = drawableID;
        message = msg;
        setCancelable(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    public LoadingDialog(Context context, int drawableID, String msg) {
        super(context);
        message = msg;
        gifResourceId = drawableID;
        setCancelable(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * The context argument is unused; this only enables cancelling.
     */
    private void setCancelable(Context context) {
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);

        tvTips = (TextView) findViewById(R.id.tvTips);
        loadingGif = (GifView) findViewById(R.id.loadingGif);

        // Values stored by the constructors are applied here because the views exist only after
        // setContentView.
        loadingGif.setMovieResource(gifResourceId);

        tvTips.setText(message);

    }

    /**
     * Works only after onCreate has run, since tvTips is null until the layout is inflated.
     */
    public void setText(String msg) {
        message = msg;
        tvTips.setText(message);
    }

    /**
     * Resolves the string resource through the dialog's context and delegates to setText(String).
     */
    public void setText(int msgId) {
        setText(getContext().getResources().getString(msgId));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
