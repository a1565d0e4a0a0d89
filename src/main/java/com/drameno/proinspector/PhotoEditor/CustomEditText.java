package com.drameno.proinspector.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The photo editor's text field: Back pressed while the keyboard is up is reported to the
 * listener, which closes the text editor.
 */
public class CustomEditText extends AppCompatEditText {

    public interface OnEditTextListener {
        void onEditTextBackPressed();
    }

    private OnEditTextListener editTextListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditTextListener(OnEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && editTextListener != null) {
            editTextListener.onEditTextBackPressed();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
