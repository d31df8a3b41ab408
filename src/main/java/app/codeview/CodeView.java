/*
 * Shows one code at a time in a square, gray-backed frame with three stacked children: a pixel
 * view for version 1 payloads, an animated image view for version 2 payloads, and an error view.
 * Raw bytes enter through onCodeReady, are wrapped in a CodePayload by version, and reach
 * showCode. showCode makes the matching child visible and frontmost, and hides the others and sets
 * their content to null. onNoCode and showError both reset currentCode, so the next payload is
 * never skipped as a repeat. The paused flag, set by pause and cleared by resume, decides whether
 * showCode starts the pixel view's animation or leaves it stopped.
 */
package app.codeview;

import app.codec.BinaryCodePayload;
import app.codec.CodeDecoder;
import app.codec.CodePayload;

import velnorio.CodeDisplayCallback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Objects;

/**
 * The regular CodeView is the general view of code and is aware of versions, etc
 *
 * This class is layed out programmatically
 *
 */
public abstract class CodeView extends FrameLayout implements CodeDisplayCallback {

    private static final String logTag = "Eg.b";
    private final VelnoRioView velnoRioView;
    private final AnimatedCodeView animatedImageView;
    private ErrorView errorView;
    /**
     * Last payload given to showCode, compared with Objects.equals to skip repeats; null before
     * any code and after onNoCode or showError.
     */
    private CodePayload currentCode;
    /**
     * True between pause and resume; read at the end of each showCode call that gets past the
     * repeat check.
     */
    private boolean paused = false;

    /**
     * Children are added in creation order: pixel view, animated view, then error view. So the
     * error view starts on top of the stack, and showCode and showError raise the chosen child
     * with bringChildToFront.
     */
    public CodeView(Context context, AttributeSet attr) {
        super(context, attr);
        this.setBackgroundColor(Color.GRAY);
        velnoRioView = createVelnoRioView(context);
        animatedImageView = createAnimatedImageView(context);
        errorView = createErrorView(context);
    }

    private AnimatedCodeView createAnimatedImageView(Context context) {
        AnimatedImageView animatedImageView = new AnimatedImageView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, 0, 0, 0);

        animatedImageView.setLayoutParams(layoutParams);
        animatedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        addView(animatedImageView);

        return animatedImageView;
    }

    private ErrorView createErrorView(Context context) {
        ErrorView errorView = new ErrorView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.NO_GRAVITY;
        layoutParams.setMargins(0, 0, 0, 0);

        errorView.setLayoutParams(layoutParams);
        errorView.setVisibility(INVISIBLE);

        addView(errorView);

        return errorView;
    }

    private VelnoRioView createVelnoRioView(Context context) {
        VelnoRioView velnoRioView = new VelnoRioView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.NO_GRAVITY;
        layoutParams.setMargins(0, 0, 0, 0);

        velnoRioView.setLayoutParams(layoutParams);
        velnoRioView.setVisibility(View.VISIBLE);

        // The listener goes on this frame, not the child. It captures the local variable because
        // the velnoRioView field is not yet assigned while the constructor is still running.
        setOnTouchListener((v, event) -> handleTouch(velnoRioView, v, event));

        addView(velnoRioView);

        return velnoRioView;
    }

    /**
     * Returns true for press and release so the frame consumes those events; any other action,
     * such as a move, returns false and leaves the animation as it is.
     */
    private static boolean handleTouch(VelnoRioView velnoRioView, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            velnoRioView.startAnimation();

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            velnoRioView.stopAnimation();

            return true;
        }

        return false;
    }

    @Override
    public void onUnsupported() {
        showError();
    }

    @Override
    public void onNoCode() {
        Log.d(logTag, "No more codes");

        // Both children get null content and the error view is hidden too, so only the gray
        // background remains.
        currentCode = null;

        animatedImageView.setVisibility(INVISIBLE);
        animatedImageView.setVelnoRio(null);

        velnoRioView.setVisibility(INVISIBLE);
        velnoRioView.setVelnoRio(null);

        errorView.setVisibility(INVISIBLE);
    }

    @Override
    public void onCodeReady(byte[] data, int version) {
        // With null data, or a version other than 1 or 2, the payload is passed on with neither
        // version set.
        CodePayload payload = new CodePayload();

        if (data != null) {
            if (version == 1) {
                payload.setVersionOne(CodeDecoder.decode(data, version));
            } else if (version == 2) {
                BinaryCodePayload binaryCodePayload = new BinaryCodePayload();

                binaryCodePayload.load(data);

                payload.setVersionTwo(binaryCodePayload);
            }
        }

        showCode(payload);
    }

    /**
     * @return the view for handling animated codes
     */
    public AnimatedCodeView getAnimatedImageVelnoRioView() {
        return animatedImageView;
    }

    /**
     * @return the view for handling pixel version codes
     */
    public VelnoRioView getVelnoRioView() {
        return velnoRioView;
    }

    /** A press stops the pixel code's animation; the release starts it again. */
    public void onTouchDown() {
        velnoRioView.stopAnimation();
    }

    public void onTouchUp() {
        velnoRioView.startAnimation();
    }

    public void pause() {
        // The stop and redraw happen only if the pixel view is active, but the flag is set in
        // every case, so later showCode calls keep the animation stopped.
        if (velnoRioView.isActive()) {
            velnoRioView.stopAnimation();
            velnoRioView.invalidate();
        }

        paused = true;
    }

    /**
     * Clears the code view when passed a null value
     *
     * @param code to set the view to
     */
    public void showCode(CodePayload code) {
        // An equal payload returns here without touching any view or the animation. A null code
        // while currentCode is already null also returns here, so onNoCode is not repeated.
        if (Objects.equals(this.currentCode, code)) {
            return;
        }

        this.currentCode = code;

        if (code != null) {
            if (code.isVersionOne()) {
                Log.d(logTag, "Set version 1");

                // The other children are hidden and emptied before the pixel view gets its
                // content, so after this branch only the pixel view holds a code.
                animatedImageView.setVisibility(INVISIBLE);
                animatedImageView.setVelnoRio(null);

                errorView.setVisibility(INVISIBLE);
                //Show pixel view
                velnoRioView.setVelnoRio(code.getVersionOne());
                velnoRioView.setVisibility(VISIBLE);

                bringChildToFront(velnoRioView);
            } else if (code.isVersionTwo()) {
                Log.d(logTag, "Set version 2");

                velnoRioView.setVisibility(INVISIBLE);
                velnoRioView.setVelnoRio(null);

                errorView.setVisibility(INVISIBLE);

                //Show animated view
                animatedImageView.setVelnoRio(code.getVersionTwo().getVelnoRio());
                animatedImageView.setVisibility(VISIBLE);

                bringChildToFront(animatedImageView);
            } else {
                // unknown scheme
                showError();
            }
        } else {
            // no code
            onNoCode();
        }

        // Runs for every branch, including error and null, so the pixel view's animation follows
        // the paused flag even while that view is hidden.
        if (paused) {
            velnoRioView.stopAnimation();
        } else {
            velnoRioView.startAnimation();
        }
    }

    public void showError() {
        Log.d(logTag, "Show error view");

        currentCode = null;

        animatedImageView.setVisibility(INVISIBLE);
        animatedImageView.setVelnoRio(null);

        velnoRioView.setVisibility(INVISIBLE);
        velnoRioView.setVelnoRio(null);

        errorView.setVisibility(VISIBLE);

        bringChildToFront(errorView);
    }

    public void resume() {
        // Mirrors pause: restarts and redraws only an active pixel view, and clears the flag in
        // every case.
        if (velnoRioView.isActive()) {
            velnoRioView.startAnimation();
            velnoRioView.invalidate();
        }

        paused = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = getMeasuredWidth();
        int originalHeight = getMeasuredHeight();

        // Taking the smaller side makes the view square: measured at 1080 by 1500, it ends up 1080
        // by 1080.
        int finalMeasuredSize = Math.min(originalWidth, originalHeight);

        int finalMeasuredWidthSpec = MeasureSpec.makeMeasureSpec(finalMeasuredSize,
                MeasureSpec.EXACTLY);

        int finalMeasuredHeightSpec = MeasureSpec.makeMeasureSpec(finalMeasuredSize,
                MeasureSpec.EXACTLY);

        // The second measure fixes both sides to exactly that size, which also re-measures the
        // children against the square.
        super.onMeasure(finalMeasuredWidthSpec, finalMeasuredHeightSpec);
    }
}
