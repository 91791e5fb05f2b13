// Stand-in for the circular progress indicator library (JitPack only, not served): a ring whose arc shows
// current/max, with the current value as a whole number in the middle.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double max = 100, current;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom XML attributes in attrs are not read here and fixed colours and sizes are used,
     * whereas the library takes its colours, widths and text size from the layout's attributes.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(6 * density);
        track.setColor(0xFFDDDDDD);
        arc.set(track);
        arc.setColor(0xFF3F51B5);
        arc.setStrokeCap(Paint.Cap.ROUND);
        text.setColor(0xFF333333);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(18 * density);
    }

    public void setMaxProgress(double maxProgress) {
        max = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(double currentProgress) {
        current = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = track.getStrokeWidth() / 2, size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(bounds, 0, 360, false, track);
        if (max > 0) canvas.drawArc(bounds, -90, (float) (360 * Math.min(current, max) / max), false, arc);
        canvas.drawText(String.valueOf((long) current), getWidth() / 2f,
                getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
