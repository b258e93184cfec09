/*
 * Animates a ProgressBar's secondary progress from 1 to 100 on a worker thread, posting each step
 * to a Handler, and then clears it to 0.
 */
package com.lanvefen.me.chargefastwithme;

import android.os.Handler;
import android.widget.ProgressBar;

public class ProgressManager {

    protected void updateSecondaryProgress(final ProgressBar progressBar) {

        // One sweep at a time: a call while one is running leaves it to finish.
        if (mSweep != null && mSweep.isAlive()) {
            return;
        }
        // Each sweep restarts from 0.
        mSecondaryProgress = 0;
        mSweep = new Thread(new Runnable() {
            public void run() {
                while (mSecondaryProgress < 100) {
                    mSecondaryProgress = mSecondaryProgress + 1;
                    // Each post shows the step it was made for.
                    final int secondaryProgress = mSecondaryProgress;

                    try {
                        // 100 steps of 100 ms make one sweep last about 10 seconds.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, so the loop carries on.
                        e.printStackTrace();
                    }
                    mHandler.post(new Runnable() {
                        public void run() {


                            progressBar.setSecondaryProgress(secondaryProgress);
                            if(secondaryProgress == 100)
                            {
                                // Once 100 is shown, the bar is emptied at once, ready for the
                                // next sweep.
                                progressBar.setSecondaryProgress(0);
                            }
                        }
                    });
                }

            }


        });
        mSweep.start();

    }

    private int mSecondaryProgress = 0;
    private Thread mSweep;
    /**
     * new Handler() binds to the looper of the thread that constructs this object, which needs a
     * Looper. Posted steps run on that thread.
     */
    private Handler mHandler = new Handler();


}
