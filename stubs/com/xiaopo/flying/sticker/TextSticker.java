// Stand-in for the sticker library class of this name, written for this project. It lays its
// text out with a StaticLayout and sizes itself to the text plus room for the shadow. The text
// is filled with a colour, or with a drawable repeated as a bitmap shader pattern.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private static final float TEXT_SIZE_SP = 32f;
    private static final float SHADOW_RADIUS_DP = 3f;
    private static final float SHADOW_OFFSET_DP = 1.5f;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float shadowRadius;
    private final float shadowOffset;
    private final int padding;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        Resources resources = context.getResources();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                resources.getDisplayMetrics()));
        paint.setColor(Color.BLACK);
        shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_RADIUS_DP,
                resources.getDisplayMetrics());
        shadowOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_OFFSET_DP,
                resources.getDisplayMetrics());
        padding = (int) Math.ceil(shadowRadius + shadowOffset);
        resizeText();
    }

    public void setText(String text) {
        this.text = text;
        resizeText();
    }

    public String getText() {
        return text;
    }

    /** A plain colour fill; it replaces any pattern. */
    public void setTextColor(int color) {
        paint.setShader(null);
        paint.setColor(color);
    }

    public void setTextShadow(int color) {
        paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, color);
    }

    /** Fills the text with the drawable, repeated. */
    public void setTextPattern(Resources resources, int drawableResId) {
        Drawable drawable = resources.getDrawable(drawableResId, null);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        // An opaque paint colour, so the pattern is drawn at full strength.
        paint.setColor(Color.BLACK);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        resizeText();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        resizeText();
    }

    /** Lays the text out again and fits the sticker's size to it. */
    public void resizeText() {
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(alignment)
                .setIncludePad(true)
                .build();
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
