/*
 * Native ad adapter that serves no ads. preload always reports a load error, the native hooks do
 * nothing, and the content JSON is empty. Its inner NativeAdView lets code fire the click listener
 * directly through onClick, while its touch handling tells the parent it did not consume the
 * event.
 */
package com.facebook.appevents.a.adapter.facebook;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterNativeFacebook extends AdAdapter {

    public class NativeAdView extends View {

        public View.OnClickListener mClickListener;

        public NativeAdView(Context context) {
            super(context);
        }

        public void onClick() {
            if (this.mClickListener != null) {
                this.mClickListener.onClick(this);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // The base View still processes the touch, but returning false means this view does
            // not claim the gesture, so later events of that gesture are not delivered here.
            super.onTouchEvent(motionEvent);
            return false;
        }

        @Override
        public void setOnClickListener(View.OnClickListener onClickListener) {
            // getParent() is used without a null check, so the view must already have a parent;
            // the parent is asked not to intercept touches.
            getParent().requestDisallowInterceptTouchEvent(true);
            // The listener is kept so that onClick can call it directly.
            this.mClickListener = onClickListener;
            super.setOnClickListener(onClickListener);
        }

        public NativeAdView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        public NativeAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);
        }

        @TargetApi(21)
        public NativeAdView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(context, attributeSet, defStyleAttr, defStyleRes);
        }
    }

    public static void log(String str, String str2) {
    }

    @Override
    public String getNatvieAdContentJson() {
        return "";
    }

    @Override
    public void nativeAdChoiceClicked() {
    }

    @Override
    public void nativeAdClicked() {
    }

    @Override
    public void nativeAdClosed() {
    }

    @Override
    public void nativeAdShow() {
    }

    @Override
    public void preload() {
        // Every preload fails with this message and the false flag, so this adapter never gets an
        // ad.
        onSdkAdLoadError(false, "Discard ad type");
    }
}
