/*
 * Plays a car gift effect as one AnimatorSet of six steps in order: the root view slides in from
 * the right to the centre, the car-in view grows, fades in, moves and tilts to its target, the
 * wheel steps through frames, the car-out view drives off after a long hold, the shake container
 * crosses right to left, and the root slides out left. inflate finds the views and computes the
 * targets the builders read, so it must run before start. CarShakeListener and CarResetListener
 * share the package-visible views and shake fields to toggle and reset the shake container between
 * steps.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;
import com.bralefen.sdk.liveinteract.gift.animation.base.FloatArrayEvaluator;

public class CarGiftAnimation extends BaseGiftAnimation {
    ImageView carInView;
    ImageView carOutView;
    View shakeContainer;
    ImageView shakeView;
    ImageView wheelView;

    private float carInTargetX;
    private float carInTargetY;
    /**
     * 121 px, not scaled by density; it is the y the car-in step starts from, so that step's first
     * update replaces the y set in buildCarInAnimator.
     */
    private final float baseHeight = 46.0f + 75.0f;
    float shakeStartX;
    float shakeStartY;
    private float carOutTargetX;

    /**
     * carInTargetY and shakeStartY hold -1 until inflate reads them from resources; builders run
     * before inflate would use -1.
     */
    public CarGiftAnimation(float density, int screenWidth, int screenHeight) {
        super(EffectGiftView.EffectType.CAR, density, screenWidth, screenHeight);
        carInTargetY = -1;
        shakeStartY = -1;
    }

    @Override
    public void inflate(Context context, ViewGroup parent) {
        // With a non-null parent, View.inflate attaches the layout to parent and returns parent
        // itself, so the lookups below search the whole parent and init receives the parent.
        View group = View.inflate(context, R.layout.hj_ui_live_interact_car_anim_view, parent);

        // init views
        carInView = (ImageView) group.findViewById(R.id.car_in_view);
        carOutView = (ImageView) group.findViewById(R.id.car_out_view);
        SkinImageManager.getInstance().setImage(carInView, "hj_ui_car_in");
        SkinImageManager.getInstance().setImage(carOutView, "hj_ui_car_out");

        shakeContainer = group.findViewById(R.id.car_shake_container);
        shakeView = (ImageView) group.findViewById(R.id.car_shake_view);
        wheelView = (ImageView) group.findViewById(R.id.car_wheel_view);

        init(group);
        // Each dp figure is multiplied by density and truncated to int before setMargin, e.g. 208
        // at density 2.75 gives 572.
        setMargin(carInView, (int) (208 * density), (int) (121 * density));
        setMargin(shakeView, (int) (750 * density), (int) (320 * density));
        setMargin(wheelView, (int) (388 * density), (int) (168 * density));
        setMargin(carOutView, (int) (477 * density), (int) (167 * density));

        carInTargetX = computeCarInX();
        carInTargetY = computeCarInY(context);
        shakeStartX = 0;
        shakeStartY = context.getResources().getDimension(R.dimen.hj_ui_live_interact_effect_car_shake_margin_top);

        wheelView.setX(100 * density);
        wheelView.setY(115 * density);

        // Negated width figure of the car-out view, used as the shake step's end x so the
        // container finishes left of the screen edge, e.g. -954 at density 2.
        carOutTargetX = -(477 * density);
    }

    private float computeCarInX() {
        return 452 * density;
    }

    private float computeCarInY(Context context) {
        return context.getResources().getDimension(R.dimen.hj_ui_live_interact_effect_car_shake_margin_top) + 7 * density;
    }

    @Override
    public void start() {
        LogUtils.d("wzt-car", "start, top:" + carInView.getTop() + ", w:" + carInView.getWidth());
        // A second start while started is true does nothing; each accepted start builds a new
        // AnimatorSet and new step animators.
        if (!started) {
            started = true;

            shakeContainer.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(shakeContainer, View.INVISIBLE);

            animatorSet = new AnimatorSet();
            // Builders run before the set starts, so buildCarInAnimator moves carInView to its
            // start spot at once and every step captures screenWidth, carWidth and the targets as
            // they are now.
            ValueAnimator slideInAnim = buildSlideInAnimator();
            ValueAnimator carInAnim = buildCarInAnimator();
            ValueAnimator wheelAnim = buildWheelFrameAnimator();
            ValueAnimator carOutAnim = buildCarOutAnimator();
            ValueAnimator shakeAnim = buildShakeAnimator();
            ValueAnimator slideOutAnim = buildSlideOutAnimator();

            animatorSet.addListener(new AnimatorEventAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });

            // Steps run one after another and each start delay counts from the previous step's
            // end: 200 + 1000 + 200 + (11500 + 1000) + (500 + 1000) + 200 gives 15600 ms in all.
            animatorSet.playSequentially(slideInAnim, carInAnim, wheelAnim, carOutAnim, shakeAnim, slideOutAnim);

            animatorSet.addListener(new AnimatorEventAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // AnimatorSet also calls onAnimationEnd after a cancel, so reset() and
                    // onFinish run whether the effect completes or is cancelled.
                    reset();

                    if (listener != null) {
                        listener.onFinish(CarGiftAnimation.this);
                    }
                }
            });

            animatorSet.start();
        }
    }

    private ValueAnimator buildSlideInAnimator() {
        // From x = screenWidth to the centred x; the subtraction is cast to float before halving,
        // so an odd difference keeps its half pixel, e.g. 1080 and 901 give 89.5.
        ValueAnimator slideInAnim = ValueAnimator.ofFloat(screenWidth, (float) (screenWidth - carWidth) / 2);
        slideInAnim.setDuration(200);

        slideInAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();

                rootView.setX(percent);
            }
        });
        slideInAnim.addListener(new AnimatorEventAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        return slideInAnim;
    }

    private ValueAnimator buildSlideOutAnimator() {
        ValueAnimator slideOutAnim = ValueAnimator.ofFloat((float) (screenWidth - carWidth) / 2, -carWidth);
        slideOutAnim.setDuration(200);

        slideOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();

                rootView.setX(percent);
            }
        });
        slideOutAnim.addListener(new AnimatorEventAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        return slideOutAnim;
    }

    private ValueAnimator buildCarInAnimator() {
        // start at the right edge, raised by a fifth of the horizontal distance to the target
        carInView.setX(screenWidth);
        // The starting y offset is a fifth of the x distance still to travel, e.g. screenWidth
        // 1080 and target 904 (density 2) give 35.2, so carInView starts 35.2 px above
        // carInTargetY.
        float newCarInY = 0.2f * (screenWidth - carInTargetX);
        float newCarInTargetY = carInTargetY - newCarInY;
        carInView.setY(newCarInTargetY);
        LogUtils.i("wzt-car", "buildCarInAnimator: startY:" + newCarInTargetY + " endY:" + carInTargetY);
        // Index 0 is scale and alpha (0.8 to 1.0), 1 is x, 2 is y, and 3 is rotation in degrees (0
        // to -30, counter-clockwise).
        float[] startValues = new float[]{0.8f, (float) screenWidth, (float) baseHeight, 0};
        float[] endValues = new float[]{1.0f, carInTargetX, carInTargetY, -30};
        ValueAnimator carInAnim = ValueAnimator.ofObject(new FloatArrayEvaluator(), startValues, endValues);
        carInAnim.setDuration(1000);

        carInAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float[] values = (float[]) animation.getAnimatedValue();

                float scale = values[0];
                float posX = values[1];
                float posY = values[2];
                carInView.setAlpha(values[0]);

                carInView.setScaleX(scale);
                carInView.setScaleY(scale);

                // The scale term shifts the view by half its size times (1 - scale), e.g. 40 px
                // right for a 400 px wide view at scale 0.8; at scale 1.0 it vanishes, leaving
                // padding plus target.
                carInView.setX(rootView.getPaddingLeft() + posX - carInView.getWidth() / 2f * (values[0] - 1.0f));
                carInView.setY(rootView.getPaddingTop() + posY - carInView.getHeight() / 2f * (values[0] - 1.0f));

                carInView.setRotation(values[3]);
            }
        });
        carInAnim.addListener(new AnimatorEventAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                carOutView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        return carInAnim;
    }

    private ValueAnimator buildWheelFrameAnimator() {
        // Values 0 to 8 over 200 ms pick background frames by index; the cast requires wheelView's
        // background to be an AnimationDrawable, or a ClassCastException is thrown.
        ValueAnimator wheelFrameAnimator = ValueAnimator.ofInt(0, 8);
        wheelFrameAnimator.setDuration(200);

        wheelFrameAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animValue = (int) animation.getAnimatedValue();
                AnimationDrawable wheel = (AnimationDrawable) wheelView.getBackground();
                wheel.selectDrawable(animValue);
            }
        });
        // CarShakeListener shows the shake container and hides the wheel for this step, then
        // restores the wheel and sends onBigGiftPause.
        wheelFrameAnimator.addListener(new CarShakeListener(this));
        return wheelFrameAnimator;
    }

    private ValueAnimator buildCarOutAnimator() {
        // Index 0 is scale (1.0 to 0.8), 1 is x (0 to screenWidth) and 2 is y (0 to a fifth of
        // screenWidth, 216 px on a 1080 px screen).
        float[] startValues = new float[]{1.0f, 0, 0};
        float[] endValues = new float[]{0.8f, (float) screenWidth, 0.2f * screenWidth};
        ValueAnimator carOutAnim = ValueAnimator.ofObject(new FloatArrayEvaluator(), startValues, endValues);
        // After the wheel step ends, the car holds for 11.5 s, then drives out over 1 s, speeding
        // up under the accelerate interpolator.
        carOutAnim.setStartDelay(11500);
        carOutAnim.setDuration(1000);
        carOutAnim.setInterpolator(new AccelerateInterpolator());
        carOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float[] values = (float[]) animation.getAnimatedValue();

                float scale = values[0];
                float posX = values[1];
                float posY = values[2];
                // carInView alpha follows 1 - scale, so it goes from 0 to 0.2 during this step.
                carInView.setAlpha(1.0f - values[0]);

                carOutView.setScaleX(scale);
                carOutView.setScaleY(scale);

                carOutView.setX(rootView.getPaddingLeft() + posX - carOutView.getWidth() / 2f * (values[0] - 1.0f));
                carOutView.setY(rootView.getPaddingTop() + posY - carOutView.getHeight() / 2f * (values[0] - 1.0f));
                LogUtils.d("wzt-car", "car-out, x:" + carOutView.getX() + ", y:" + carOutView.getY());

            }
        });
        carOutAnim.addListener(new CarResetListener(this));
        return carOutAnim;
    }

    private ValueAnimator buildShakeAnimator() {
        // Index 0 is x, from screenWidth to carOutTargetX; index 1 is y, from a fifth of
        // screenWidth below shakeStartY up to shakeStartY, e.g. 216 px lower on a 1080 px screen.
        float[] startValues = new float[]{(float) screenWidth, shakeStartY + 0.2f * screenWidth};
        float[] endValues = new float[]{carOutTargetX, shakeStartY};
        ValueAnimator shakeAnimator = ValueAnimator.ofObject(new FloatArrayEvaluator(), startValues, endValues);
        shakeAnimator.setStartDelay(500);
        shakeAnimator.setDuration(1000);
        shakeAnimator.setInterpolator(new AccelerateInterpolator());
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float[] values = (float[]) animation.getAnimatedValue();

                shakeContainer.setX(values[0]);
                shakeContainer.setY(values[1]);
            }
        });
        shakeAnimator.addListener(new AnimatorEventAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // CarResetListener hid the container at the end of car-out, so it is shown again
                // with full alpha as this step begins.
                shakeContainer.setVisibility(View.VISIBLE);
                shakeContainer.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        return shakeAnimator;
    }
}
