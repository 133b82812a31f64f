/* Stand-in for SmartRefreshLayout's MaterialHeader (1.x, not served here): a small round indicator
 * (white disc with a coloured ring) that SmartRefreshLayout shows at its top while refreshing. The
 * bezier-wave setting is kept but draws nothing different. */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {
    private static final int SIZE_DP = 48;
    private static final int DISC_DP = 40;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBezierWave;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        discPaint.setColor(Color.WHITE);
        discPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        this.showBezierWave = show;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * Draws a fixed white disc with a ring and no animation, unlike the library's header, which
     * spins a progress arc while refreshing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float disc = Math.min(DISC_DP * density, Math.min(getWidth(), getHeight())) / 2f;
        canvas.drawCircle(cx, cy, disc, discPaint);
        canvas.drawCircle(cx, cy, disc * 0.55f, ringPaint);
    }
}
