// Stand-in for the Ximalaya OpenSDK player (com.ximalaya.ting.android.opensdk.player.XmPlayerManager).
// Plays the play list's URLs (Track.getPlayUrl32) through android.media.MediaPlayer in this process:
// play, pause, next, previous, seek, position, duration, play mode and status callbacks. A track with
// only a Ximalaya id and no URL gets its play URL from the track service of stubs/server (route
// fm/track/url at the host of the system property ximalaya.track.host, read once, default
// http://127.0.0.1:8080/); an id that service does not know is reported through onError.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class XmPlayerManager {

    public interface IConnectListener {
        void onConnected();
    }

    private static XmPlayerManager instance;
    private static final String TRACK_HOST = System.getProperty("ximalaya.track.host", "http://127.0.0.1:8080/");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> statusListeners = new ArrayList<IXmPlayerStatusListener>();
    private final List<Track> playList = new ArrayList<Track>();
    private XmPlayListControl.PlayMode playMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    private boolean connected = false;
    private MediaPlayer player;
    private boolean prepared = false;
    private int currentIndex = -1;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (IXmPlayerStatusListener l : listeners()) l.onPlayProgress(getPlayCurrPositon(), getDuration());
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The context is ignored, and one shared instance lives until release().
     */
    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) instance = new XmPlayerManager();
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.releasePlayer();
            instance.statusListeners.clear();
            instance = null;
        }
    }

    /**
     * Unlike the SDK, which uses the notification and its id for its player service, both are
     * ignored here and nothing runs in the foreground.
     */
    public void init(int notificationId, Notification notification) {
        // 播放在本进程内进行，没有播放服务，初始化即"已连接"
        connected = true;
    }

    /**
     * Unlike the SDK, the listener is not kept. It hears onConnected once, posted to the main
     * thread, and only if init has already run, so adding it before init means it is never called.
     */
    public void addOnConnectedListerner(final IConnectListener listener) {
        if (connected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }
    }

    /**
     * This is empty because no listener is stored.
     */
    public void removeOnConnectedListerner(IConnectListener listener) {
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!statusListeners.contains(listener)) statusListeners.add(listener);
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        playMode = mode;
    }

    public void playList(List<Track> tracks, int startIndex) {
        playList.clear();
        playList.addAll(tracks);
        startTrack(startIndex);
    }

    public void play(int index) {
        if (index == currentIndex && player != null) {
            play();
            return;
        }
        startTrack(index);
    }

    public void play() {
        if (player != null && prepared) {
            if (!player.isPlaying()) {
                player.start();
                for (IXmPlayerStatusListener l : listeners()) l.onPlayStart();
                handler.post(progressTick);
            }
        } else if (player == null && !playList.isEmpty()) {
            startTrack(Math.max(currentIndex, 0));
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            for (IXmPlayerStatusListener l : listeners()) l.onPlayPause();
        }
    }

    public void stop() {
        if (player != null) {
            releasePlayer();
            for (IXmPlayerStatusListener l : listeners()) l.onPlayStop();
        }
    }

    public void playNext() {
        if (!playList.isEmpty()) startTrack((currentIndex + 1) % playList.size());
    }

    public void playPre() {
        if (!playList.isEmpty()) startTrack((currentIndex - 1 + playList.size()) % playList.size());
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getPlayCurrPositon() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void seekTo(int msec) {
        if (player != null && prepared) player.seekTo(msec);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public PlayableModel getCurrSound() {
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    private List<IXmPlayerStatusListener> listeners() {
        return new ArrayList<IXmPlayerStatusListener>(statusListeners);
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void startTrack(int index) {
        if (index < 0 || index >= playList.size()) return;
        releasePlayer();
        PlayableModel last = getCurrSound();
        currentIndex = index;
        Track track = playList.get(index);
        for (IXmPlayerStatusListener l : listeners()) l.onSoundSwitch(last, track);
        String url = track.getPlayUrl32();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != player) return;
                prepared = true;
                for (IXmPlayerStatusListener l : listeners()) l.onBufferingStop();
                for (IXmPlayerStatusListener l : listeners()) l.onSoundPrepared();
                play();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p != player) return;
                for (IXmPlayerStatusListener l : listeners()) l.onSoundPlayComplete();
                if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {
                    p.seekTo(0);
                    play();
                } else if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP || currentIndex + 1 < playList.size()) {
                    playNext();
                } else {
                    stop();
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                for (IXmPlayerStatusListener l : listeners()) l.onBufferProgress(percent);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) error("MediaPlayer error " + what + "/" + extra);
                return true;
            }
        });
        if (url == null || url.trim().isEmpty()) {
            resolve(mp, track.getDataId());
        } else {
            open(mp, url);
        }
    }

    private void open(MediaPlayer mp, String url) {
        try {
            mp.setDataSource(url);
            for (IXmPlayerStatusListener l : listeners()) l.onBufferingStart();
            mp.prepareAsync();
        } catch (Exception e) {
            error(e.toString());
        }
    }

    /** Asks the track service for the play URL of the track id off the main thread, then opens it in mp. */
    private void resolve(final MediaPlayer mp, final long id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                String message;
                // With the default host, track id 42 is asked for at the path fm/track/url?id=42
                // on that host. A reply whose code is 1 gives the URL in data; any other reply
                // leaves url null, and its message goes into the error.
                try (InputStream in = new URL(TRACK_HOST + (TRACK_HOST.endsWith("/") ? "" : "/") + "fm/track/url?id=" + id).openStream()) {
                    JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    message = reply.optString("message");
                    if (reply.optInt("code") == 1) url = reply.getString("data");
                } catch (Exception e) {
                    message = e.toString();
                }
                final String found = url;
                final String why = "no play URL for track " + id + ": " + message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the track was switched or stopped meanwhile, this player has been
                        // released, so a late reply is dropped.
                        if (mp != player) return;
                        if (found == null) {
                            error(why);
                        } else {
                            open(mp, found);
                        }
                    }
                });
            }
        }).start();
    }

    private void error(String message) {
        releasePlayer();
        XmPlayerException exception = new XmPlayerException(message);
        for (IXmPlayerStatusListener l : listeners()) l.onError(exception);
    }
}
