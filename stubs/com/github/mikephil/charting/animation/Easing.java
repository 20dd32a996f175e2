/*
 * Maps progress t through an easing curve.
 */
package com.github.mikephil.charting.animation;

/** Stand-in for MPAndroidChart 3.0 Easing (not served): the easing curves of chart animations. */
public class Easing {

    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic,
        EaseInQuart, EaseOutQuart, EaseInOutQuart, EaseInSine, EaseOutSine, EaseInOutSine,
        EaseInExpo, EaseOutExpo, EaseInOutExpo, EaseInCirc, EaseOutCirc, EaseInOutCirc,
        EaseInElastic, EaseOutElastic, EaseInOutElastic, EaseInBack, EaseOutBack, EaseInOutBack,
        EaseInBounce, EaseOutBounce, EaseInOutBounce
    }

    /** The eased progress (0..1) of t (0..1). */
    public static float apply(EasingOption option, float t) {
        if (option == null) {
            return t;
        }
        switch (option) {
            case Linear:
                return t;
            case EaseInQuad:
                return t * t;
            case EaseOutQuad:
                return -t * (t - 2);
            case EaseInCubic:
                return t * t * t;
            case EaseOutCubic:
                float u = t - 1;
                return u * u * u + 1;
            case EaseInSine:
                return 1 - (float) Math.cos(t * Math.PI / 2);
            case EaseOutSine:
                return (float) Math.sin(t * Math.PI / 2);
            // Other options, even EaseOutBounce, get in-out quadratic here; MPAndroidChart gives
            // each its own curve.
            default:
                return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
        }
    }
}
