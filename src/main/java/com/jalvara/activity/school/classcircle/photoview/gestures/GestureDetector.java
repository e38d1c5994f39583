/*
 * Takes MotionEvents in, reports whether scaling is under way, and passes gestures to one
 * listener.
 */
package com.jalvara.activity.school.classcircle.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
