/*
 * Applies an effect to the view named by the first param, choosing it by the integer code in the
 * second param. Optional params are comma-separated numbers (third), duration in milliseconds
 * (fourth, default 1000), repeat count (fifth, default infinite) and an interpolator class name
 * (sixth, default linear). Codes 1, 5, 6 and 7 build an Animation that is configured and started
 * at the end. Codes 2, 4 and 8 act on the view directly. Any other code does nothing yet still
 * returns true.
 */
package com.sellevo.dr.action;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.view.ActionView;
import com.sellevo.dr.view.AnimatedView;
import com.sellevo.dr.view.FrameAnimationView;
import com.sellevo.dr.view.InterstitialWidget;

import java.util.ArrayList;
import java.util.Map;

/**
 * 动画
 */
public final class AnimationAction extends ActionBase {

    @Override
    public final boolean execute(final ArrayList cmdparams,
                                 final ActionRunner actionRunner, final Map cmdtargs) {
        long duration;
        int repeatCount;
        String interpolator;
        if (cmdparams != null) {
            if (cmdparams.size() < 2) {
                return false;
            } else {
                final String viewName = (String) cmdparams.get(0);
                int animaCode = Integer.parseInt(cmdparams.get(1).toString());
                // The host resolves the name with the 'v' mode; if no view is found, the action
                // returns false.
                final View target = (View) actionRunner.host.evaluate(viewName,
                        'v', null);
                if (target == null) {
                    return false;
                }
                String[] keys = null;
                if (cmdparams.size() > 2) {
                    String param3 = cmdparams.get(2).toString();
                    // When numbers are given, the chosen code reads fixed indexes from them: 2 for
                    // code 5, 8 for code 6, 4 for code 7. Fewer entries throw
                    // ArrayIndexOutOfBoundsException.
                    keys = param3.split(",");
                }
                if (cmdparams.size() > 3) {
                    duration = Long.parseLong(cmdparams.get(3).toString());
                } else {
                    duration = 1000;
                }
                if (cmdparams.size() > 4) {
                    repeatCount = Integer.parseInt(cmdparams.get(4).toString());
                } else {
                    // Animation.INFINITE makes the animation repeat until it is cleared.
                    repeatCount = Animation.INFINITE;
                }
                if (cmdparams.size() > 5) {
                    interpolator = cmdparams.get(5).toString();
                } else {
                    interpolator = null;
                }
                Animation animation = null;
                switch (animaCode) {
                    // Code 4 resets an AnimatedView, then decides its play state. Playing but not
                    // looping: it stops. Playing and looping: it stays playing. Not playing:
                    // "main.deep" stays stopped, "main.table" starts, and any other name is left
                    // stopped. Views that are not AnimatedView are ignored.
                    case 4:
                        if (target instanceof AnimatedView) {
                            AnimatedView animatedView = (AnimatedView) target;
                            animatedView.reset();
                            if (animatedView.isPlaying()) {
                                if (!animatedView.isLooping()) {
                                    animatedView.setPlaying(false);
                                    break;
                                }
                            } else {
                                if ("main.deep".equals(viewName)) {
                                    animatedView.setPlaying(false);
                                    break;
                                } else if (!"main.table".equals(viewName)) {
                                    break;
                                }
                            }
                            animatedView.setPlaying(true);
                        }
                        break;
                    case 5:
                        float from1, to1;
                        // Without numbers this fades from fully transparent (0) to opaque (1).
                        from1 = keys != null ? Float.parseFloat(keys[0]) : 0F;
                        to1 = keys != null ? Float.parseFloat(keys[1]) : 1F;
                        animation = new AlphaAnimation(from1, to1);
                        break;
                    case 6:
                        float fromXScale, toXScale, fromYScale, toYScale;

                        // The defaults grow the view from 0 to full size about its center
                        // (RELATIVE_TO_SELF, 0.5). keys[4] and keys[6] are pivot type constants
                        // passed straight to ScaleAnimation.
                        fromXScale = keys != null ? Float.parseFloat(keys[0])
                                : 0F;
                        toXScale = keys != null ? Float.parseFloat(keys[1])
                                : 1F;
                        fromYScale = keys != null ? Float.parseFloat(keys[2])
                                : 0F;
                        toYScale = keys != null ? Float.parseFloat(keys[3])
                                : 1F;
                        int pivotXType = keys != null ? Integer
                                .parseInt(keys[4]) : Animation.RELATIVE_TO_SELF;
                        float pivotXValue = keys != null ? Float
                                .parseFloat(keys[5]) : 0.5F;
                        int pivotYType = keys != null ? Integer
                                .parseInt(keys[6]) : Animation.RELATIVE_TO_SELF;
                        float pivotYValue = keys != null ? Float
                                .parseFloat(keys[7]) : 0.5F;
                        animation = new ScaleAnimation(fromXScale, toXScale,
                                fromYScale, toYScale, pivotXType, pivotXValue,
                                pivotYType, pivotYValue);
                        break;
                    case 7:
                        // Given numbers are multiplied by Config.scale, but the defaults are not.
                        // Example: numbers "100,0,0,0" with Config.scale 2 slide from x 200 to 0.
                        // With no numbers the slide runs from x 600 to 0. setFillAfter keeps the
                        // view at its end position.
                        float fromXDelta = 600, toXDelta = 0, fromYDelta = 0, toYDelta = 0;
                        fromXDelta = keys != null ? Float.parseFloat(keys[0])
                                * Config.scale : fromXDelta;
                        toXDelta = keys != null ? Float.parseFloat(keys[1])
                                * Config.scale : toXDelta;
                        fromYDelta = keys != null ? Float.parseFloat(keys[2])
                                * Config.scale : fromYDelta;
                        toYDelta = keys != null ? Float.parseFloat(keys[3])
                                * Config.scale : toYDelta;
                        animation = new TranslateAnimation(fromXDelta, toXDelta,
                                fromYDelta, toYDelta);
                        animation.setFillAfter(true);
                        break;
                    case 1:
                        // Code 1 reapplies the view's own properties, then spins it one full turn
                        // about its center.
                        DRUtil.applyStyle(target, ((ActionView) target).getProperties());
                        animation = new RotateAnimation(0, 360,
                                Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        break;
                    // Codes 2 and 8 leave animation null, so the duration, interpolator and repeat
                    // settings below do not apply to them.
                    case 2:
                        // A FrameAnimationView stops its frame animation; any other view has its
                        // view animation cleared.
                        if (target instanceof FrameAnimationView) {
                            FrameAnimationView view = (FrameAnimationView) target;
                            if (view.animation != null) {
                                view.animation.stop();
                            }
                        } else {
                            target.clearAnimation();
                        }
                        break;
                    // 幻灯片切换动画
                    case 8:
                        // The slideshow starts only for an InterstitialWidget with more than one
                        // item. Its fades always last 1000 ms, whatever the duration param says.
                        AlphaAnimation fadeIn = new AlphaAnimation(0, 1.0f);
                        fadeIn.setDuration(1000l);
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0);
                        fadeOut.setDuration(1000l);
                        if (target instanceof InterstitialWidget) {
                            InterstitialWidget iw = (InterstitialWidget) target;
                            ArrayList imgs = ((ActionView) target).getItems();
                            if (imgs.size() > 1) {
                                iw.setEnterAnimation(fadeIn);
                                iw.setExitAnimation(fadeOut);
                                iw.startSlideshow();
                            }
                        }
                        break;
                }

                if (animation != null) {
                    animation.setDuration(duration);
                    try {
                        // The named class is created through its no-arg constructor. If that
                        // fails, the error is logged, no interpolator is set here, and the
                        // animation still starts. A class that is not an Interpolator throws
                        // ClassCastException, which none of these catch blocks handle.
                        if (interpolator == null) {
                            animation.setInterpolator(new LinearInterpolator());
                        } else {
                            Class c = Class.forName(interpolator);
                            animation.setInterpolator((Interpolator) c.newInstance());
                        }
                    } catch (InstantiationException e) {
	                    Logger2.error(e + "");
                    } catch (IllegalAccessException e) {
	                    Logger2.error(e + "");
                    } catch (ClassNotFoundException e) {
	                    Logger2.error(e + "");
                    }
                    // The repeat count is set last, so the default infinite count applies to codes
                    // 1, 5, 6 and 7 whenever no fifth param is given.
                    animation.setRepeatCount(repeatCount);
                    target.startAnimation(animation);
                }
                // Returns true for every code once the view has been resolved, including codes
                // that matched no case.
                return true;
            }
        }
        return false;
    }
}
