package com.welleren;

class DevNativeActivity$MyTask implements Runnable {
    final DevNativeActivity activity;
    int duration;
    boolean finishing;
    int progress;
    boolean stopped;
    int step;
    int tickCount;

    DevNativeActivity$MyTask(DevNativeActivity activity) {
        this.activity = activity;
        this.tickCount = 0;
        this.finishing = false;
        this.duration = 3;
        this.progress = 0;
        this.step = 0;
        this.stopped = false;
    }

    void stop() {
        this.stopped = true;
    }

    void reset(int duration) {
        this.tickCount = 0;
        this.duration = duration;
        this.finishing = false;
        this.progress = 0;
    }

    // Switches to fast completion: the remaining progress is covered in about five ticks.
    void finish() {
        this.finishing = true;
        // At 98 or more, step is left unchanged, since the next finishing tick already completes.
        // E.g. progress 40 gives step 12: 52, 64, 76, 88, 100.
        if (this.progress < 98) {
            this.step = (100 - this.progress) / 5;
            if (this.step == 0) {
                this.step = 1;
            }
        }
    }

    @Override
    public void run() {
        if (!this.finishing) {
            this.tickCount++;
            // 600 ticks at 50 ms is 30 s, so completion is forced even if finish() is never
            // called.
            if (this.tickCount == 600) {
                finish();
            } else if (this.progress < 98 && this.tickCount < (this.duration * 20) - 1) {
                // Parabolic progress curve that reaches 100 after duration * 20 ticks.
                this.progress = (int) (((1.0f / ((float) (((this.duration * 2) * this.duration) * 2))) * ((float) (-(this.tickCount * this.tickCount)))) + ((10.0f / ((float) this.duration)) * ((float) this.tickCount)));
                this.activity.handler.obtainMessage(0, Integer.valueOf(this.progress)).sendToTarget();
            }
        } else {
            this.progress += this.step;
            if (this.progress >= 98) {
                this.progress = 100;
                this.activity.handler.obtainMessage(1).sendToTarget();
                // Returning here skips the repost, so message 1 is sent only once and the task
                // ends.
                return;
            }
            this.activity.handler.obtainMessage(0, Integer.valueOf(this.progress)).sendToTarget();
        }
        if (!this.stopped) {
            // 50 ms per tick is 20 ticks per second, so duration is in seconds (default 3 gives 60
            // ticks).
            this.activity.handler.postDelayed(this, 50);
        }
    }
}
