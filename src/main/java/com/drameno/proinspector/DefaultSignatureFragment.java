/*
 * newInstance keeps the given context in a static field that builds every view and toast, so it
 * must run before the fragment is shown. onCreateView lays out the pad and two buttons in code and
 * requests the stored signature, which onSignatureRetrieved decodes into the pad. Save encodes the
 * pad as Base64 PNG, reports it with onFinish, then uploads it. onSignatureSaved reports success
 * and dismisses, while onError reports failure and keeps the dialog open. Every callback is
 * skipped while no communicator is set.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.User.LoginWebServices;

import java.io.ByteArrayOutputStream;

/**
 * The signed-in user's default signature: the stored one is shown, a new one can be drawn and
 * saved. The result is reported through DefaultSignatureFragmentCommunicator.
 */
public class DefaultSignatureFragment extends DialogFragment implements LoginWebServices.SaveSignatureListener {

    /**
     * Shared by all instances: each newInstance call replaces it, also for an instance that is
     * already showing.
     */
    private static Context context;
    private DefaultSignatureFragmentCommunicator communicator;
    private SignaturePad signaturePad;

    public interface DefaultSignatureFragmentCommunicator {
        void onFinish(String sign);

        void onUploadComplete(boolean isSuccess);

        void onGoBack();
    }

    public static DefaultSignatureFragment newInstance(Context mContext) {
        context = mContext;
        return new DefaultSignatureFragment();
    }

    public void setCallBack(DefaultSignatureFragmentCommunicator communicator) {
        this.communicator = communicator;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        signaturePad = new SignaturePad(context);
        // The pad's height is fixed at 600 pixels and its width fills the dialog; toBase64 encodes
        // a bitmap of this size.
        layout.addView(signaturePad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(label("btn_Cancel", R.string.btn_Cancel));
        Button save = new Button(context);
        save.setText(label("SC005_lbl_Save", R.string.SC005_lbl_Save));
        buttons.addView(cancel);
        buttons.addView(save);
        layout.addView(buttons);
        // Cancel only reports onGoBack and closes the dialog; nothing is uploaded.
        cancel.setOnClickListener(v -> {
            if (communicator != null) {
                communicator.onGoBack();
            }
            dismiss();
        });
        save.setOnClickListener(v -> {
            // The pad counts as empty until a stored signature loads or the user touches it, so a
            // loaded default can be saved again unchanged.
            if (signaturePad.isEmpty()) {
                Toast.makeText(context, label("msg_SignatureMandatory", R.string.msg_SignatureMandatory), Toast.LENGTH_SHORT).show();
                return;
            }
            String sign = signaturePad.toBase64();
            if (communicator != null) {
                // onFinish gets the Base64 text before the upload starts, so it fires even when
                // the upload later fails.
                communicator.onFinish(sign);
            }
            new LoginWebServices(context, "").saveDefaultSignature(sign, this);
        });
        // This runs on each view creation. If the stored signature arrives after the user has
        // started drawing, it is painted under the strokes until the next touch-down.
        new LoginWebServices(context, "").getDefaultSignature(this);
        return layout;
    }

    private String label(String key, int fallback) {
        String text = BaseFunction.translateMessages(context, key);
        // Falls back to the string resource when the translation for the key is empty.
        return text.isEmpty() ? context.getString(fallback) : text;
    }

    @Override
    public void onSignatureSaved(String signature) {
        if (communicator != null) {
            communicator.onUploadComplete(true);
        }
        dismiss();
    }

    @Override
    public void onSignatureRetrieved(String signature) {
        // A null or empty answer leaves the pad as it is. Data that BitmapFactory can't decode
        // gives a null bitmap, which marks the pad empty.
        if (signature != null && !signature.isEmpty()) {
            byte[] bytes = Base64.decode(signature, Base64.DEFAULT);
            signaturePad.setSignature(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (communicator != null) {
            communicator.onUploadComplete(false);
        }
    }

    /** Draws the strokes of a finger on a white bitmap. */
    public static class SignaturePad extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private Bitmap stored;
        private boolean empty = true;

        public SignaturePad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            setBackgroundColor(Color.WHITE);
        }

        public void setSignature(Bitmap bitmap) {
            stored = bitmap;
            empty = bitmap == null;
            invalidate();
        }

        public boolean isEmpty() {
            return empty;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (stored != null) {
                canvas.drawBitmap(stored, 0, 0, null);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The first touch-down after a stored signature clears both the bitmap and the path,
            // so new drawing replaces the stored one; later touch-downs start a new stroke on the
            // same path.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (stored != null) {
                    stored = null;
                    path.reset();
                }
                path.moveTo(event.getX(), event.getY());
            } else {
                // Every other action, including up and cancel, extends the current stroke to the
                // touch point.
                path.lineTo(event.getX(), event.getY());
            }
            empty = false;
            invalidate();
            return true;
        }

        public String toBase64() {
            // Width and height are at least 1 because createBitmap rejects 0, as happens before
            // the view is laid out. draw paints the white background, the stored bitmap and the
            // strokes.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        }
    }
}
