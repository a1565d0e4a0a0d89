// Stand-in for the overlapimagelistview library, which the registry doesn't serve: only the
// members the app calls. Draws the first circleCount images as overlapping circles in a row.
package com.zen.overlapimagelistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class OverlapImageListView extends View {
    private ArrayList<Bitmap> imageList = new ArrayList<>();
    private int circleCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlapImageListView(Context context) {
        super(context);
    }

    public OverlapImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageList(ArrayList<Bitmap> imageList) {
        this.imageList = imageList;
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float diameter = getHeight();
        int count = Math.min(circleCount, imageList == null ? 0 : imageList.size());
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = imageList.get(i);
            if (bitmap == null || diameter <= 0) {
                continue;
            }
            // Each circle overlaps the one before it by a third of its diameter.
            float left = i * diameter * 2 / 3;
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
            matrix.postTranslate(left, 0);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(left + diameter / 2, diameter / 2, diameter / 2, paint);
        }
    }
}
