package com.drameno.proinspector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that gives up its focus when the keyboard is closed with Back, so that the focus
 * listener sees the end of the edit and the answer is saved.
 */
public class CustomEditText extends AppCompatEditText {

    /**
     * Told when a field gains or loses focus.
     */
    public interface CustomETCommunicator extends View.OnFocusChangeListener {
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomFocusListener(CustomETCommunicator communicator) {
        setOnFocusChangeListener(communicator);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
