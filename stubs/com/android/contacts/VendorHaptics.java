package com.android.contacts;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.media.AudioAttributes;
import android.os.VibrationEffect;
import android.os.vibrator.PrebakedSegment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the vendor framework's haptics (devices with the features asus.hardware.touchsense or
 * asus.vibration.lib), as Robolectric shadows since they change two framework calls: audio attributes take the
 * TouchSense usage 9528, and a one-shot vibration whose amplitude is above 255 plays the vendor effect of that id.
 * Stock Android refuses both. Tests add these with {@code @Config(shadows = ...)}; the app never does.
 */
public final class VendorHaptics {
    public static final int TOUCHSENSE_USAGE = 9528;

    private VendorHaptics() {
    }

    @Implements(VibrationEffect.class)
    public static class Effects {
        @Implementation
        protected static VibrationEffect createOneShot(long milliseconds, int amplitude) {
            if (amplitude > 255) {
                return new VibrationEffect.Composed(java.util.List.of(
                        new PrebakedSegment(amplitude, false, VibrationEffect.EFFECT_STRENGTH_MEDIUM)), -1);
            }
            return reflector(EffectsReflector.class).createOneShot(milliseconds, amplitude);
        }
    }

    @ForType(VibrationEffect.class)
    interface EffectsReflector {
        @Direct
        VibrationEffect createOneShot(long milliseconds, int amplitude);
    }

    @Implements(AudioAttributes.Builder.class)
    public static class Usage {
        @RealObject
        private AudioAttributes.Builder builder;

        @Implementation
        protected AudioAttributes.Builder setUsage(int usage) {
            if (usage == TOUCHSENSE_USAGE) {
                ReflectionHelpers.setField(builder, "mUsage", usage);
                return builder;
            }
            return reflector(UsageReflector.class, builder).setUsage(usage);
        }
    }

    @ForType(AudioAttributes.Builder.class)
    interface UsageReflector {
        @Direct
        AudioAttributes.Builder setUsage(int usage);
    }
}
