package com.dorsania.nongshang.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class ScrollHandler extends Handler {
    View scrollView;
    int step = 0;
    int currentX;
    int targetX;
    private boolean running = false;
    final SwipeListView listView;

    ScrollHandler(SwipeListView swipeListView) {
        this.listView = swipeListView;
    }

    private void reset() {
        running = false;
        step = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message with a view is a new request: obj is the view, arg1 the start x, arg2 the target
        // x. A tick has no view; a request that comes while a scroll runs is dropped.
        if (msg.obj != null) {
            if (running) {
                return;
            }
            running = true;
            scrollView = (View) msg.obj;
            currentX = msg.arg1;
            targetX = msg.arg2;
            // Each tick moves a tenth of the distance, e.g. 0 to 250 gives step 25 every 10 ms.
            step = (int) ((targetX - currentX) * 10 * 1.0 / 100.0);
            if (step < 0 && step > -1) {
                step = -1;
            } else if (step > 0 && step < 1) {
                step = 1;
            }

            // Distances under 10 would truncate the step to 0, so the view jumps straight to the
            // target.
            if (Math.abs(targetX - currentX) < 10) {
                scrollView.scrollTo(targetX, 0);
                reset();
                return;
            }
        }

        currentX += step;
        // Overshoot is clamped so the final scroll lands exactly on targetX.
        boolean isOver = (step > 0 && currentX > targetX)
                || (step < 0 && currentX < targetX);
        if (isOver) {
            currentX = targetX;
        }

        scrollView.scrollTo(currentX, 0);
        listView.invalidate();

        if (!isOver) {
            sendEmptyMessageDelayed(0, 10);
        } else {
            reset();
        }
    }
}
