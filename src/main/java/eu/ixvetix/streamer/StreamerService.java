/*
 * Runs stream-control commands on the IntentService worker thread. Each intent carries an integer
 * "action" extra that selects one call on the RtmpStreamer singleton: 0 stop, 1 start, 2 apply bit
 * rate, 3 stop and close camera.
 */
package eu.ixvetix.streamer;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class StreamerService extends IntentService {

    public StreamerService() {
        super("StreamerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null){
            Bundle extras = intent.getExtras();
            int action = extras.getInt("action");
            // Any other action value makes no call but is still logged.
            switch (action){
                case 0:
                    RtmpStreamer.getInstance().stop();
                    break;
                case 1:
                    RtmpStreamer.getInstance().start();
                    break;
                case 2:
                    RtmpStreamer.getInstance().applyBitRate();
                    break;
                case 3:
                    RtmpStreamer.getInstance().stopAndCloseCamera();
                    break;
            }
            Log.d("StreamerService","onHandleIntent with action: "+action);
        }
    }
}
