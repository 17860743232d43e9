package zenranex.page.turner.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Calendar;

import zenranex.page.turner.lib.ResourceIds;

/**
 * A countdown ring: the empty ring, the arc of the time gone with a dot at its end, a filled middle
 * circle and a text in the centre. While running it ticks about once a second and asks its listener
 * for the text to show.
 */
public class TickTockView extends View {

    public interface OnTickListener {
        String getText(long timeRemaining);
    }

    private final Paint emptyRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private float ringThickness;
    private float dotRadius;
    private float textSize;
    private String defaultText;
    private boolean autoFitText;
    private boolean counterClockwise;

    private OnTickListener listener;
    private String tickText;
    private long startMillis;
    private Calendar end;
    // Part of the ring filled, from 0 to 1; kept when the countdown stops.
    private float progress;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public TickTockView(Context context) {
        this(context, null);
    }

    public TickTockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickTockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.TickTockViewStyleable.TickTockView, defStyleAttr, 0);
        int emptyRingColor = a.getColor(ResourceIds.TickTockViewStyleable.TickTockView_tickEmptyRingColor, Color.LTGRAY);
        int fillRingColor = a.getColor(ResourceIds.TickTockViewStyleable.TickTockView_tickFillRingColor, Color.BLACK);
        int middleColor = a.getColor(ResourceIds.TickTockViewStyleable.TickTockView_tickMiddleColor, Color.TRANSPARENT);
        int textColor = a.getColor(ResourceIds.TickTockViewStyleable.TickTockView_tickTextColor, Color.BLACK);
        this.ringThickness = a.getDimension(ResourceIds.TickTockViewStyleable.TickTockView_tickRingThickness, dp(4));
        this.dotRadius = a.getDimension(ResourceIds.TickTockViewStyleable.TickTockView_tickDotRadius, dp(6));
        this.textSize = a.getDimension(ResourceIds.TickTockViewStyleable.TickTockView_tickTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        this.defaultText = a.getString(ResourceIds.TickTockViewStyleable.TickTockView_tickText);
        this.autoFitText = a.getBoolean(ResourceIds.TickTockViewStyleable.TickTockView_tickAutoFitText, false);
        this.counterClockwise = a.getBoolean(ResourceIds.TickTockViewStyleable.TickTockView_tickMoveCounterClockwise, false);
        // tickCircleDuration is not read: the ring always spans the time from start to end.
        a.recycle();

        this.emptyRingPaint.setStyle(Paint.Style.STROKE);
        this.emptyRingPaint.setStrokeWidth(this.ringThickness);
        this.emptyRingPaint.setColor(emptyRingColor);
        this.fillRingPaint.setStyle(Paint.Style.STROKE);
        this.fillRingPaint.setStrokeWidth(this.ringThickness);
        this.fillRingPaint.setColor(fillRingColor);
        this.dotPaint.setColor(fillRingColor);
        this.middlePaint.setColor(middleColor);
        this.textPaint.setColor(textColor);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTickListener(OnTickListener listener) {
        this.listener = listener;
    }

    /**
     * Counts down from now to end: ticks at once, then about once a second until end is reached.
     */
    public void start(Calendar end) {
        this.handler.removeCallbacks(this.ticker);
        this.startMillis = System.currentTimeMillis();
        this.end = end;
        tick();
    }

    /**
     * Stops ticking; the ring keeps what it shows.
     */
    public void stop() {
        this.handler.removeCallbacks(this.ticker);
    }

    /**
     * Stops ticking and clears the ring and the text.
     */
    public void reset() {
        stop();
        this.startMillis = 0L;
        this.end = null;
        this.progress = 0f;
        this.tickText = null;
        invalidate();
    }

    private void tick() {
        long remaining = this.end.getTimeInMillis() - System.currentTimeMillis();
        if (remaining <= 0L) {
            // Time is up: the listener hears 0 once and the ring stays full.
            this.progress = 1f;
            this.tickText = this.listener != null ? this.listener.getText(0L) : null;
        } else {
            long total = this.end.getTimeInMillis() - this.startMillis;
            this.progress = (float) (total - remaining) / total;
            this.tickText = this.listener != null ? this.listener.getText(remaining) : null;
            // The last wait is shortened so that the end is reported on time.
            this.handler.postDelayed(this.ticker, Math.min(1000L, remaining));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring sits inside the view with room for the stroke and the dot.
        float radius = Math.min(cx, cy) - Math.max(this.ringThickness / 2f, this.dotRadius);
        if (radius <= 0f) {
            return;
        }
        this.ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, this.emptyRingPaint);

        if (this.end != null) {
            // The arc starts at the top; counter-clockwise it runs the other way.
            float sweep = 360f * this.progress;
            if (this.counterClockwise) {
                sweep = -sweep;
            }
            canvas.drawArc(this.ringBounds, -90f, sweep, false, this.fillRingPaint);
            double angle = Math.toRadians(-90f + sweep);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                    this.dotRadius, this.dotPaint);
        }

        float middleRadius = radius - this.ringThickness / 2f;
        canvas.drawCircle(cx, cy, middleRadius, this.middlePaint);

        String text = TextUtils.isEmpty(this.tickText) ? this.defaultText : this.tickText;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.textPaint.setTextSize(this.textSize);
        if (this.autoFitText) {
            // The text box must fit inside the middle circle: its diagonal at most the diameter.
            Paint.FontMetrics fit = this.textPaint.getFontMetrics();
            float width = this.textPaint.measureText(text);
            float height = fit.descent - fit.ascent;
            float diagonal = (float) Math.sqrt(width * width + height * height);
            if (diagonal > 2f * middleRadius) {
                this.textPaint.setTextSize(this.textSize * 2f * middleRadius / diagonal);
            }
        }
        Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2f, this.textPaint);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
