/*
 * Polls a native frame counter every 850 ms on a Timer thread and nudges the RtmpStreamer bit
 * rate. Three checks in a row at or below the reference raise it, and three in a row at or above
 * reference plus threshold lower it. start() resets this state and schedules polling, and stop()
 * cancels the timer.
 */
package eu.ixvetix.streamer;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TrafficObserver {
    private static TrafficObserver instance = null;
    private Timer timer;
    private TimerTask timerTask;
    private final long interval = 850l;
    private AtomicInteger frameCounter;
    private int threshold;
    private int lowCount = 0;
    private int highCount = 0;
    private AtomicBoolean running = new AtomicBoolean(false);

    private TrafficObserver() {

    }

    public static TrafficObserver getInstance() {
        if (instance == null) {
            instance = new TrafficObserver();
        }
        return instance;
    }

    private void checkTraffic() {
        int counter = FfmpegNdk.readFrameCounter();
        Log.d("TrafficObserver","counter: "+counter);
        // With the values set in start() (reference 1, threshold 0), three consecutive reads of 0
        // give lowCount 3 and one increaseBitRate call.
        if(counter <= frameCounter.get()){
            lowCount++;
        }else{
            lowCount = 0;
        }
        if(counter >= frameCounter.get()+threshold){
            highCount++;
        }else{
            highCount = 0;
        }
        // react after three consecutive checks in the same state
        if(lowCount == 3){
            RtmpStreamer.getInstance().increaseBitRate();
            lowCount = 0;
        }
        if(highCount == 3){
            RtmpStreamer.getInstance().decreaseBitRate();
            highCount = 0;
        }
    }

    public void start() {
        frameCounter = new AtomicInteger(1);
        threshold = 0;
        //restore default values
        lowCount = 0;
        highCount = 0;
        // A cancelled Timer cannot be rescheduled, so each start() builds a new Timer and task.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkTraffic();
            }
        };
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, interval);
            running.set(true);
        }
    }

    public void stop() {
        if (running.get()) {
            // The running flag makes a second stop() do nothing.
            timer.cancel();
            running.set(false);
        }
    }
}
