/*
 * Base for the app's dialogs: it inflates one shared layout, binds its views into public fields
 * for subclasses, and lets them fill in texts, an image and buttons. The handled flag splits
 * closing. Button handlers set it before dismissing, so the dismiss listener runs dismissAction
 * only when the window was closed some other way. handled is never reset, so after one button
 * close the dismiss action stays off for this instance.
 */
package com.bradebex.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.baselib.R;

/**
 * The app's window: a title, a message, an image, room for an ad, and up to two buttons (cancel
 * on the left, confirm on the right). A button closes the window and then does its work; a window
 * closed any other way runs the dismiss action.
 */
public class CommonDialog extends Dialog {
    public TextView tvTitle;
    public TextView tvMessage;
    public TextView tvClose;
    public ImageView ivImage;
    public FrameLayout advertLayout;
    public Button btnCancel;
    public Button btnConfirm;
    /** Set when a button closed the window. */
    public boolean handled;
    /**
     * Runs at most once per dismissal, and only when no button closed the window.
     */
    public Runnable dismissAction;

    public interface onConfirmClickListener {
        void onClick(View v);
    }

    public interface onCancelClickListener {
        void onClick(View v);
    }

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
        tvClose = findViewById(R.id.tv_dialog_close);
        ivImage = findViewById(R.id.iv_dialog_image);
        advertLayout = findViewById(R.id.fl_dialog_advert);
        btnCancel = findViewById(R.id.btn_dialog_cancel);
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        setOnDismissListener(d -> {
            if (!handled && dismissAction != null) {
                dismissAction.run();
            }
        });
    }

    public void setTexts(String title, String message) {
        tvTitle.setText(title);
        tvMessage.setText(message);
    }

    public void setImage(int resId) {
        ivImage.setImageResource(resId);
        ivImage.setVisibility(View.VISIBLE);
    }

    /** Shows the button with this label; an empty label leaves it hidden. */
    public void setButton(Button button, String label, View.OnClickListener action) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        button.setText(label);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // Set before dismiss so the dismiss listener, whenever it runs, sees the close as a
            // button close.
            handled = true;
            dismiss();
            // The action runs after dismiss, with the clicked view; a null action makes the button
            // only close the window.
            if (action != null) {
                action.onClick(v);
            }
        });
    }

    /**
     * Changes only the label and enabled state; visibility is left as the layout or setButton set
     * it.
     */
    public void setLeftButtonText(String text, boolean enabled) {
        btnCancel.setText(text);
        btnCancel.setEnabled(enabled);
    }

    /**
     * Returns this for chaining; subclasses override it to return their own type.
     */
    public CommonDialog shown() {
        show();
        return this;
    }
}
