/*
 * Draws a two-stage intro animation: a 10 by 10 grid of circles moves from a square centred on the
 * view into a band around the label, then the title is uncovered while title and label slide to
 * sit side by side, centred. startAnimation posts startParticleAnimation to the UI thread, which
 * sets PHASE_PARTICLE; startTitleAnimation sets PHASE_TITLE, and onDraw picks what to paint from
 * that phase. onSizeChanged must run first, because it fills both particle grids, textStart,
 * textEnd and the particle shader that the animators and onDraw read. ValueAnimator update
 * listeners write the animation fields, onDraw reads them, and invalidate calls drive the redraws.
 */
package com.sysano.ParticleView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;
import java.util.Collection;

public class ParticleView extends View {
    private int primaryColor, secondaryColor;
    private Paint particlePaint, titlePaint;
    Paint labelPaint;
    private Paint accentPaint;

    private int width, height;

    private String title, label;
    private PointF textStart, textEnd;
    /**
     * Half the side of the starting square in pixels; gridStart and gridEnd lie this far from the
     * centre, and the radius animator starts from it. Field initializers run after the View
     * constructor, so getContext is already usable here.
     */
    private final int particleMaxRadius = spToPx(80);
    private final int defaultTextSize = spToPx(30);
    /**
     * particles holds the live positions that onDraw draws and the animators overwrite;
     * targetParticles holds where each one ends. Both are indexed [row][column] and stay null
     * until onSizeChanged fills them.
     */
    private Particle[][] particles = new Particle[10][10], targetParticles = new Particle[10][10];
    private PointF gridStart, gridEnd;
    private int textSize = defaultTextSize;

    /**
     * onDraw paints nothing in PHASE_NONE, the circles and the growing label pill in
     * PHASE_PARTICLE, and the title with the sliding label in PHASE_TITLE.
     */
    private final static int PHASE_NONE = 0, PHASE_PARTICLE = 1, PHASE_TITLE = 2;

    //for animation
    private float titleReveal;
    /**
     * Left x of the title in PHASE_TITLE; titleReveal is how many pixels of it are uncovered, from
     * 0 up to its full width.
     */
    private float titleX;
    /**
     * Half-width of the label pill in PHASE_PARTICLE, grown from 0 by startLabelAnimation; labelX
     * is the label's left edge while it slides in PHASE_TITLE.
     */
    private float labelReveal;
    private float labelX;
    private int phase = PHASE_NONE;

    /**
     * Durations in milliseconds: animDuration sets the base particle timing, fadeDuration the
     * label reveal, and slideDuration the title set.
     */
    private int animDuration;
    private int fadeDuration;
    private int slideDuration;

    public ParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Rounds to the nearest pixel: at density 2, 1.3dp gives 2.6 + 0.5 = 3.1, truncated to 3.
     */
    private int dpToPx(float dp) {
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * These helpers read a packed ARGB int: blue is the low byte, green the next, red the one
     * above, so 0x00112233 gives red 0x11, green 0x22, blue 0x33.
     */
    private int blue(int color) {
        return (color) & 0xFF;
    }

    private int green(int color) {
        return (color >> 8) & 0xFF;
    }

    private int red(int color) {
        return (color >> 16) & 0xFF;
    }

    /**
     * Uses the tight glyph bounds, so the result depends on which glyphs the text holds; dividing
     * by 1.1 makes it a little less than that height. Callers use it to centre text vertically.
     */
    private float textHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        return (bounds.height() / 1.1f);
    }

    private float textWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    /**
     * Supplies empty start, cancel and repeat callbacks, so a subclass only has to write
     * onAnimationEnd.
     */
    abstract class BaseAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }
    }

    /**
     * Reads styleable values by index into R.styleable.ParticleView, so the order of attributes
     * there decides what each index yields. Missing strings become empty text and dimensions fall
     * back to defaultTextSize; textSize sizes the label and particle paints, titleSize the title
     * and accent paints.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ParticleView);

        this.title = array.getString(1) == null ? "" : array.getString(1);
        this.label = array.getString(4) == null ? "" : array.getString(4);
        this.textSize = (int) array.getDimension(5, defaultTextSize);

        int titleSize = (int) array.getDimension(3, defaultTextSize);

        this.primaryColor = array.getColor(0, 0xFF0867AB);
        this.secondaryColor = array.getColor(8, 0xFFCEF4FD);

        this.animDuration = array.getInt(7, 1000);
        this.fadeDuration = array.getInt(7, 300);
        this.slideDuration = array.getInt(7, 800);

        // recycle hands the TypedArray back for reuse, so it must follow the last read.
        array.recycle();

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleSize);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);

        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);

        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setTextSize(titleSize);

        labelPaint.setTextSize(textSize);
        particlePaint.setTextSize(textSize);

        // Primary color goes to the title and label text, secondary to the particles and the
        // accent shapes.
        labelPaint.setColor(primaryColor);
        titlePaint.setColor(primaryColor);
        particlePaint.setColor(secondaryColor);
        accentPaint.setColor(secondaryColor);
    }

    private int spToPx(float sp) {
        return (int) ((sp * getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Runs three animators together over slideDuration: the title slides from textStart.x to a
     * left edge that centres title, label and a 20dp gap, the reveal grows from 0 to the title
     * width, and labelX moves to just right of the title. Example: width 1000, title 300 and label
     * 200 pixels wide, and 20dp as 40 pixels give a title target of 500 - 270 = 230 and a label
     * target of 500 - 250 + 300 = 550.
     */
    final void startTitleAnimation() {
        phase = PHASE_TITLE;

        Collection<Animator> animators = new ArrayList<>();

        ValueAnimator labelXAnimator = ValueAnimator.ofFloat(textStart.x + dpToPx(4), width / 2 - (textWidth(title, titlePaint) + textWidth(label, labelPaint)) / 2 + textWidth(title, titlePaint));
        labelXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                labelX = (Float) animation.getAnimatedValue();
            }
        });
        animators.add(labelXAnimator);

        ValueAnimator titleRevealAnimator = ValueAnimator.ofFloat(0, textWidth(title, titlePaint));
        titleRevealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                titleReveal = (Float) animation.getAnimatedValue();
            }
        });
        animators.add(titleRevealAnimator);

        ValueAnimator titleSlideAnimator = ValueAnimator.ofFloat(textStart.x, width / 2 - (textWidth(title, titlePaint) + textWidth(label, labelPaint) + dpToPx(20)) / 2);
        titleSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                titleX = (Float) animation.getAnimatedValue();
                // Only this listener invalidates; all three animators share one set and duration,
                // so the redraw it requests also shows the other two values.
                invalidate();
            }
        });
        animators.add(titleSlideAnimator);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(slideDuration);
        // The end listener is built with this view and is added before start, so it sees the set
        // end.
        set.addListener(new TitleAnimEndListener(this));
        set.start();
    }

    public interface OnParticleAnimListener {
        void onAnimationsFinished();
    }

    OnParticleAnimListener animListener;


    /**
     * Shrinks the radius from particleMaxRadius to textSize over 80 percent of animDuration, and
     * moves each particle from its square-grid spot to its target through ParticleEvaluator.
     * Durations grow by 2 percent of animDuration per row and 3 percent per column: with 1000 ms,
     * [0][0] takes 1000 ms and [9][9] takes 1000 + 180 + 270 = 1450 ms, so the motion sweeps
     * across the grid. Exceptions are printed, not thrown.
     */
    private void startParticleAnimation() {
        try {

            phase = PHASE_PARTICLE;

            Collection<Animator> animators = new ArrayList<>();

            ValueAnimator particleAnimator = ValueAnimator.ofInt(particleMaxRadius, textSize);
            particleAnimator.setDuration((int) (animDuration * 0.8f));
            particleAnimator.addUpdateListener(new RadiusUpdateListener(this));
            animators.add(particleAnimator);

            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    ValueAnimator objectAnimator = ValueAnimator.ofObject(
                            new ParticleEvaluator(),
                            particles[i][j],
                            targetParticles[i][j]
                    );

                    objectAnimator.setDuration(animDuration + (int) (animDuration * 0.02f) * i + (int) (animDuration * 0.03f) * j);

                    final int finalI = i;
                    final int finalJ = j;
                    objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Stores the evaluated particle back into particles, which onDraw
                            // reads.
                            particles[finalI][finalJ] = (Particle) animation.getAnimatedValue();
                            // Only the [9][9] animator invalidates; it has the longest duration,
                            // so redraws continue until every particle has stopped, with one
                            // invalidate per frame rather than a hundred.
                            if (finalI == 9 && finalJ == 9) {
                                invalidate();
                            }
                        }
                    });

                    animators.add(objectAnimator);
                }
            }

            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.start();
            set.addListener(new ParticleAnimEndListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grows labelReveal from 0 to half the label width plus 4dp over fadeDuration; onDraw draws a
     * pill twice that wide around the centre, so it ends 8dp wider than the label. It leaves phase
     * unchanged.
     */
    final void startLabelAnimation() {
        ValueAnimator labelAnimator = ValueAnimator.ofFloat(0, textWidth(label, labelPaint) / 2 + dpToPx(4));
        labelAnimator.setDuration(fadeDuration);
        labelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                labelReveal = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        labelAnimator.addListener(new LabelAnimEndListener(this));
        labelAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circles use particlePaint, whose gradient shader comes from onSizeChanged.
        if (phase == PHASE_PARTICLE) {
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    canvas.drawCircle(particles[i][j].x, particles[i][j].y, particles[i][j].radius, particlePaint);
                }
            }
        }

        // The title is drawn with accentPaint, then a titlePaint rectangle covers it from titleX +
        // titleReveal to its right end, so the text appears left to right as titleReveal grows.
        // Both paints use titleSize, so the widths line up.
        if (phase == PHASE_TITLE) {
            canvas.drawText(
                    title,
                    titleX,
                    height / 2 + textHeight(title, accentPaint) / 2,
                    accentPaint
            );

            canvas.drawRect(
                    titleX + titleReveal,
                    height / 2 - textHeight(title, accentPaint) / 1.2f,
                    titleX + textWidth(title, titlePaint),
                    height / 2 + textHeight(title, accentPaint) / 1.2f,
                    titlePaint
            );
        }

        // The pill spans width/2 minus and plus labelReveal between textStart.y and textEnd.y; the
        // label is centred horizontally, with its baseline half a text height below the band's
        // middle.
        if (phase == PHASE_PARTICLE) {
            canvas.drawRoundRect(
                    new RectF(
                            width / 2 - labelReveal,
                            textStart.y,
                            width / 2 + labelReveal,
                            textEnd.y
                    ),
                    dpToPx(2),
                    dpToPx(2),
                    accentPaint
            );

            canvas.drawText(
                    label,
                    width / 2 - textWidth(label, labelPaint) / 2,
                    textStart.y +
                            (textEnd.y - textStart.y) / 2
                            + textHeight(label, labelPaint) / 2,
                    labelPaint
            );
        } else if (phase == PHASE_TITLE) {
            // In this phase the pill follows labelX, padded by 4dp on each side.
            canvas.drawRoundRect(
                    new RectF(
                            labelX - dpToPx(4),
                            textStart.y,
                            labelX + textWidth(label, labelPaint) + dpToPx(4),
                            textEnd.y
                    ),
                    dpToPx(2),
                    dpToPx(2),
                    accentPaint
            );

            canvas.drawText(
                    label,
                    labelX,
                    textStart.y +
                            (textEnd.y - textStart.y) / 2
                            + textHeight(label, labelPaint) / 2,
                    labelPaint
            );
        }
    }

    /**
     * Recomputes every size-dependent value: the label band, both particle grids and the particle
     * shader. The band runs from 4dp left of the label to 10dp right of it; its bottom is half the
     * title height below centre, and its top sits a further label height divided by 0.7 above
     * that.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;

        this.textStart = new PointF(width / 2 - textWidth(label, labelPaint) / 2 - dpToPx(4), height / 2 + textHeight(title, titlePaint) / 2 - textHeight(label, labelPaint) / 0.7f);
        this.textEnd = new PointF(width / 2 + textWidth(label, labelPaint) / 2 + dpToPx(10), height / 2 + textHeight(title, titlePaint) / 2);

        // Targets fill the band in a 10 by 10 grid, column j giving x and row i giving y; steps
        // are a tenth of the span, so the last row and column sit 9/10 across, not on textEnd.
        // Each target radius is 0.8dp.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                targetParticles[i][j] = new Particle(
                        textStart.x + (textEnd.x - textStart.x) / 10 * j,
                        textStart.y + (textEnd.y - textStart.y) / 10 * i,
                        dpToPx(0.8f)
                );
            }
        }

        // The starting grid fills a square of side 2 * particleMaxRadius centred on the view, each
        // particle with a radius of the combined title and label width over 18.
        this.gridStart = new PointF(width / 2 - particleMaxRadius, height / 2 - particleMaxRadius);
        this.gridEnd = new PointF(width / 2 + particleMaxRadius, height / 2 + particleMaxRadius);

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                particles[i][j] = new Particle(
                        gridStart.x + (gridEnd.x - gridStart.x) / 10 * j,
                        gridStart.y + (gridEnd.y - gridStart.y) / 10 * i,
                        textWidth(title + label, labelPaint) / 18
                );
            }
        }

        // Vertical gradient over the label's height: secondaryColor at the top fading to the same
        // color at alpha 120 at the bottom, clamped beyond both ends. Both x values are equal, so
        // only y varies.
        Shader shader = new LinearGradient(
                width / 2 - textWidth(label, particlePaint) / 2,
                height / 2 - textHeight(label, particlePaint) / 2,
                width / 2 - textWidth(label, particlePaint) / 2,
                height / 2 + textHeight(label, particlePaint) / 2,
                new int[]{
                        secondaryColor,
                        Color.argb(
                                120,
                                red(secondaryColor),
                                green(secondaryColor),
                                blue(secondaryColor)
                        )
                },
                null,
                Shader.TileMode.CLAMP
        );

        particlePaint.setShader(shader);
    }

    /**
     * Posts to the view's message queue, so the animation starts later on the UI thread rather
     * than inside the caller.
     */
    public void startAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    startParticleAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnParticleAnimListener(OnParticleAnimListener listener) {
        this.animListener = listener;
    }

}
