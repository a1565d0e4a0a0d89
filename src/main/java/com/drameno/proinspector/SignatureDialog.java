/*
 * Builds the signature layout in code, lets the user draw on a SignaturePad, and on Save turns the
 * drawing into Base64 text or a stored PNG file. setDetails and the setCallBack overloads must run
 * before the view is built, because onCreateView reads those fields to choose the buttons and save
 * reads them to choose what to send. When save goes ahead, SignatureDialog_CallBack is called
 * first, then SignatureCommunicator, then the dialog closes.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The signature pad: the user signs with a finger and saves, clears, deletes the stored signature
 * or cancels. The drawing goes back as a Base64 PNG; when a stored id is asked for, the PNG is kept
 * in the app's files under Signatures/&lt;time in ms&gt;.png and that time is sent back instead.
 */
public class SignatureDialog extends DialogFragment {

    /**
     * Told what happened to the signature. Only saveSignature must be implemented.
     */
    public interface SignatureCommunicator {
        /** The saved signature: Base64 PNG, or the time stamp of the stored file (see setDetails). */
        void saveSignature(String signature);

        /** The stored signature was deleted. */
        default void onDelete() {
        }

        /** After saveSignature, when setDetails asked for it: true and the Base64 PNG. */
        default void completeInspection(boolean completed, String signature) {
        }
    }

    /**
     * Receives the saved signature as Base64 PNG ("" when nothing was drawn).
     */
    public interface SignatureDialog_CallBack {
        void CallBack_SignatureData(String signData);
    }

    private long userId;
    private long activityId;
    /**
     * Read only in save, and only on the Base64 path; it has no effect when returnTimeStamp is
     * set.
     */
    private boolean completeAfterSave;
    /**
     * Handed to SignaturePad once in onCreateView, so setting it after the view exists changes
     * nothing on screen.
     */
    private Bitmap signatureBitmap;
    private boolean allowDelete;
    private boolean returnTimeStamp;
    private long inspectionId;
    private long referenceId;
    /**
     * Disables the pad and hides Clear, Delete and Save, which leaves only Cancel.
     */
    private boolean readOnly;

    private SignatureCommunicator communicator;
    private SignatureDialog_CallBack callBack;
    private SignaturePad signaturePad;

    public SignatureDialog() {
    }

    /**
     * @param completeAfterSave after saveSignature with the Base64 PNG, completeInspection(true, it)
     *                          follows
     * @param signatureBitmap  a signature to show first, or null
     * @param allowDelete      shows Delete, which reports onDelete
     * @param returnTimeStamp  saveSignature gets the time stamp of the stored PNG instead of Base64
     * @param readOnly         the signature is only shown
     */
    public void setDetails(long userId, long activityId, boolean completeAfterSave, Bitmap signatureBitmap,
                           boolean allowDelete, boolean returnTimeStamp, long inspectionId, long referenceId,
                           boolean readOnly) {
        // Must run before onCreateView, which reads these fields only once, when it builds the
        // view.
        this.userId = userId;
        this.activityId = activityId;
        this.completeAfterSave = completeAfterSave;
        this.signatureBitmap = signatureBitmap;
        this.allowDelete = allowDelete;
        this.returnTimeStamp = returnTimeStamp;
        this.inspectionId = inspectionId;
        this.referenceId = referenceId;
        this.readOnly = readOnly;
    }

    public void setCallBack(SignatureCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setCallBack(SignatureDialog_CallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        int padding = Math.round(BaseFunction.convertDpToPixels(context, 16));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(label(context, "SC009_lbl_InspectorSignature", R.string.SC009_lbl_InspectorSignature));
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        signaturePad = new SignaturePad(context, signatureBitmap);
        // A disabled pad does not take touches (see its onTouchEvent), so a read-only signature
        // cannot be changed.
        signaturePad.setEnabled(!readOnly);
        root.addView(signaturePad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(BaseFunction.convertDpToPixels(context, 250))));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);

        if (!readOnly) {
            String clear = BaseFunction.translateMessages(context, "lbl_Clear");
            // Unlike the other labels, Clear falls back to a fixed English word rather than to a
            // string resource when no translation exists.
            addButton(buttons, clear.isEmpty() ? "Clear" : clear, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signaturePad.clear();
                }
            });
        }
        // Delete wipes the pad and reports onDelete, then closes without running save, so no
        // signature is sent.
        if (allowDelete && !readOnly) {
            addButton(buttons, label(context, "SC043_lbl_Delete", R.string.SC043_lbl_Delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signaturePad.clear();
                    if (communicator != null) {
                        communicator.onDelete();
                    }
                    dismiss();
                }
            });
        }
        // Cancel closes the dialog without telling either listener.
        addButton(buttons, label(context, "btn_Cancel", R.string.btn_Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!readOnly) {
            addButton(buttons, label(context, "SC005_lbl_Save", R.string.SC005_lbl_Save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Widens the window to the screen width; the height follows the content, including the
            // pad's fixed 250 dp.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void save() {
        Context context = requireContext();
        String base64 = "";
        // An untouched pad that was given a starting bitmap is not empty, so saving it sends that
        // bitmap again, re-rendered at the pad's size.
        Bitmap bitmap = signaturePad.isEmpty() ? null : signaturePad.getBitmap();
        if (bitmap != null) {
            base64 = BaseFunction.BitMapToString(bitmap);
        }
        if (returnTimeStamp && communicator != null && bitmap == null) {
            // A stored signature needs a drawing; the dialog stays open.
            Toast.makeText(context, label(context, "msg_SignatureMandatory", R.string.msg_SignatureMandatory), Toast.LENGTH_SHORT).show();
            return;
        }
        // Called before the communicator, so it already has the data if storing the file fails
        // below; with an empty pad it receives an empty string.
        if (callBack != null) {
            callBack.CallBack_SignatureData(base64);
        }
        if (communicator != null) {
            if (returnTimeStamp) {
                // The millisecond time is both the file name and the value sent back, so the
                // caller can find the file as Signatures/<time>.png.
                long timeStamp = System.currentTimeMillis();
                if (!storeSignature(context, bitmap, timeStamp)) {
                    // Storing failed and a toast was shown; the dialog stays open and
                    // saveSignature is not called.
                    return;
                }
                communicator.saveSignature(String.valueOf(timeStamp));
            } else {
                communicator.saveSignature(base64);
                if (completeAfterSave) {
                    communicator.completeInspection(true, base64);
                }
            }
        }
        dismiss();
    }

    private boolean storeSignature(Context context, Bitmap bitmap, long timeStamp) {
        // Creates the folder on first use; if mkdirs fails, a toast shows the folder path and
        // false is returned.
        File folder = new File(context.getFilesDir(), "Signatures");
        if (!folder.exists() && !folder.mkdirs()) {
            Toast.makeText(context, folder.getPath(), Toast.LENGTH_LONG).show();
            return false;
        }
        // try-with-resources closes the stream on success and on failure; PNG is lossless, so the
        // quality of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(new File(folder, timeStamp + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return true;
        } catch (Exception e) {
            // Any failure while writing shows its message and returns false, which keeps the
            // dialog open.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Prefers the translated text for key and falls back to the string resource when the
     * translation is empty, e.g. an untranslated Save shows R.string.SC005_lbl_Save.
     */
    private static String label(Context context, String key, int resId) {
        String text = BaseFunction.translateMessages(context, key);
        return text.isEmpty() ? context.getResources().getString(resId) : text;
    }

    private static void addButton(LinearLayout row, String text, View.OnClickListener listener) {
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        // The buttons share the row, so that all of them show on a narrow screen.
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The drawing surface: a white canvas on which touches draw black lines.
     */
    static class SignaturePad extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * The signature shown before any new stroke; onDraw stretches it to fill the view, and
         * clear drops it.
         */
        private Bitmap initial;
        private boolean drawn;

        SignaturePad(Context context, Bitmap initial) {
            super(context);
            this.initial = initial;
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Strokes are 3 dp wide with round joins and caps, so sharp turns of the finger stay
            // smooth.
            paint.setStrokeWidth(BaseFunction.convertDpToPixels(context, 3));
            setBackgroundColor(Color.WHITE);
        }

        boolean isEmpty() {
            // Empty only when nothing was drawn and no starting bitmap is shown.
            return !drawn && initial == null;
        }

        void clear() {
            // Both the path reset and dropping initial are needed; either one alone would leave
            // something drawn and isEmpty false.
            path.reset();
            initial = null;
            drawn = false;
            invalidate();
        }

        Bitmap getBitmap() {
            // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out
            // yields a 1×1 bitmap. draw renders the white background, initial and the path
            // together.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initial != null) {
                // A null source rectangle takes the whole bitmap, which is scaled to the view's
                // size, so its aspect ratio may change.
                canvas.drawBitmap(initial, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                // When read-only, the pad does not consume the touch.
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops the parent layout from taking the drag as a scroll once drawing
                    // starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    path.moveTo(event.getX(), event.getY());
                    // drawn turns true on touch down even if the finger never moves, so a tap
                    // alone counts as a signature.
                    drawn = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    performClick();
                    break;
                default:
                    // Other actions, including CANCEL and extra pointers, are not handled and do
                    // not redraw.
                    return false;
            }
            invalidate();
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
