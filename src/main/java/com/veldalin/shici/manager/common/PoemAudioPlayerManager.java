/*
 * Drives one shared audio player over a play list of posts. The player, current post, play list
 * and the tracks built from it are static, so every instance shares them. initPlayer must run
 * first: it creates the player and, once connected, applies the stored loop mode and registers the
 * status listener. play turns the play list into tracks and starts at the chosen post. When the
 * player changes track, onSoundSwitch maps its index back to a post through a parallel post list.
 * Play list edits update the cached list and write it to the app property manager, and release
 * drops the player and the singleton.
 */
package com.veldalin.shici.manager.common;

import android.app.Notification;

import com.veldalin.shici.main.MainApplication;
import com.veldalin.shici.main.activity.PoemAudioPlayerActivity;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.PostModel;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

public class PoemAudioPlayerManager extends BaseManager {
    /**
     * Created by initPlayer and nulled by release; pause, stop, start and play dereference it
     * without a check, so initPlayer must come first.
     */
    private static XmPlayerManager _currMediaPlayer;
    private static PoemAudioPlayerManager _currPoemAudioPlayerManager;
    /**
     * The post now playing, set by play and by onSoundSwitch and compared by id in
     * isPlaying(PostModel).
     */
    private static PostModel _currModel;
    /**
     * Loaded lazily by getPlayList and replaced by savePlayList; release leaves it in place.
     */
    private static List<PostModel> _currPlayList;
    /**
     * Rebuilt from the play list on every getPlayTrackList call.
     */
    private static List<Track> _currentPlayTrackList;
    // The play-list posts that got a track, in track order: the player's index maps back here.
    private static List<PostModel> _currentPlayTrackPostList;

    /**
     * Set by pause and cleared by start and release; isPause only reports it while the player is
     * not playing.
     */
    private static boolean isPause = false;
    private static boolean isStart = false;

    OnPlayListener onPlayListener;
    OnPlayFinishListener onPlayFinishListener;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public void setOnPlayFinishListener(OnPlayFinishListener onPlayFinishListener) {
        this.onPlayFinishListener = onPlayFinishListener;
    }

    public PoemAudioPlayerManager(MQManager $) {
        super($);
    }

    /**
     * Returns the same manager until release clears it; the MQManager given on later calls is
     * ignored.
     */
    public static PoemAudioPlayerManager instance(MQManager $) {
        if (_currPoemAudioPlayerManager == null)
            _currPoemAudioPlayerManager = new PoemAudioPlayerManager($);
        return _currPoemAudioPlayerManager;
    }

    public PostModel getCurrPoem() {
        return _currModel;
    }

    /**
     * Looks up post in the play list by id, copies that entry's selected FM id onto post and
     * returns the index of its track. Returns 0 when post is not listed or has no track.
     */
    private int getTrackIndexByPost(PostModel post) {

        List<PostModel> postModelList = getPlayList();
        for (int i = 0; i < postModelList.size(); i++) {
            if (postModelList.get(i).getId() == post.getId()) {
                post.setSelectedFMid(postModelList.get(i).getSelectedFMid());
                // _currentPlayTrackPostList holds the same objects as the play list, so indexOf
                // finds this entry when it got a track; the -1 for an entry without a track
                // becomes 0.
                return Math.max(_currentPlayTrackPostList.indexOf(postModelList.get(i)), 0);
            }
        }
        return 0;
    }


    /**
     * Only the first call, or the first after release, does any work.
     */
    public void initPlayer() {
        if (_currMediaPlayer == null) {

            _currMediaPlayer = XmPlayerManager.getInstance($.getContext());

            NotificationColorUtils.isTargerSDKVersion24More = true;
            Notification notification = XmNotificationCreater.getInstanse($.getContext()).initNotification(MainApplication.getAppContext(), PoemAudioPlayerActivity.class);
            //这个方法初始化时调用。 即插件初始化
            _currMediaPlayer.init((int) System.currentTimeMillis(), notification);


            _currMediaPlayer.addOnConnectedListerner(new XmPlayerManager.IConnectListener() {

                @Override
                public void onConnected() {
                    // The listener removes itself so the mode and status listener are applied once
                    // per connection setup.
                    _currMediaPlayer.removeOnConnectedListerner(this);

                    int playMode = ManagerFactory.instance($).createAppPropManager().getPlayAudioPoemMode();
                    // Stored mode 1 means single loop and 2 list loop; any other value leaves the
                    // player's own mode.
                    if (playMode == 1) {
                        _currMediaPlayer.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                    } else if (playMode == 2) {
                        _currMediaPlayer.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                    }
                    _currMediaPlayer.addPlayerStatusListener(mPlayerStatusListener);
                }
            });
        }
    }

    public void play(PostModel post) {

        isStart = false;

        // Both lists are refreshed even when post is null, before the null check returns.
        $.fireEvent("PoemPlayListNotifyDataSetChanged");
        $.fireEvent("SelectPlayListDialogNotifyDataSetChanged");

        if (post == null)
            return;
        try {
            // Set before the player is touched, so isPlaying(post) reports true even if the calls
            // below throw; exceptions are only printed.
            _currModel = post;
            if (_currMediaPlayer.isPlaying())
                _currMediaPlayer.stop();
            // Arguments are evaluated left to right, so the track list is built before the index
            // lookup copies the FM id onto post and finds its track. A post that is not listed, or
            // has no track, starts at index 0.
            _currMediaPlayer.playList(getPlayTrackList(), getTrackIndexByPost(post));
            // The second lookup gives the same index as the first, because the FM id was already
            // copied onto post.
            _currMediaPlayer.play(getTrackIndexByPost(post));
            if (onPlayListener != null) {
                onPlayListener.onPlay(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean playNext() {
        // getNextPlayModel is null only for an empty play list, so this guards just that case; the
        // player itself picks the next track from its track list.
        if (getNextPlayModel() != null) {
            _currMediaPlayer.playNext();
            return true;
        }
        return false;
    }

    public boolean playPrevious() {
        // As in playNext, only an empty play list returns false.
        if (getPreviousPlayModel() != null) {
            _currMediaPlayer.playPre();
            return true;
        }
        return false;
    }

    public XmPlayerManager getCurrentPlayer() {
        return _currMediaPlayer;
    }

    /**
     * Position in milliseconds, as getCurrentTime divides it by 1000; 0 without a player.
     */
    public int getCurrentPosition() {
        if (_currMediaPlayer != null)
            return _currMediaPlayer.getPlayCurrPositon();
        return 0;
    }

    public void seekTo(int msec) {
        if (_currMediaPlayer != null)
            _currMediaPlayer.seekTo(msec);
    }

    public int getDuration() {
        if (_currMediaPlayer != null)
            return _currMediaPlayer.getDuration();
        return 0;
    }

    public boolean isPlaying() {
        if (_currMediaPlayer != null) {
            return _currMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Compares ids with the current post only, so it is true while paused as well.
     */
    public boolean isPlaying(PostModel poem) {
        if (_currModel == null || poem == null)
            return false;
        return _currModel.getId() == poem.getId();
    }

    /**
     * Clears the player, current post and singleton but keeps the cached play list; the next
     * instance call builds a new manager, without the old listeners.
     */
    public void release() {
        isPause = false;
        isStart = false;
        if (_currMediaPlayer != null) {
            _currMediaPlayer.stop();
            XmPlayerManager.release();
            _currMediaPlayer = null;
        }
        _currModel = null;
        _currPoemAudioPlayerManager = null;
    }

    public void pause() {
        _currMediaPlayer.pause();
        isPause = true;
    }

    /**
     * After pause it returns true, but once the player plays again, e.g. after start, it returns
     * false.
     */
    public boolean isPause() {
        if (_currMediaPlayer != null && _currMediaPlayer.isPlaying() == false) {
            return isPause;
        }
        return false;
    }

    public void stop() {
        if (_currMediaPlayer.isPlaying()) {
            _currMediaPlayer.stop();

        }
    }

    public void start() {
        isPause = false;
        isStart = true;
        _currMediaPlayer.play();
    }

    /**
     * Toggles 2 to 1 and 1 to 2, updating both the player and the stored value; other stored
     * values change nothing.
     */
    public void switchPlayMode() {
        if (isPlayRecycleAll()) {
            _currMediaPlayer.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
            ManagerFactory.instance($).createAppPropManager().setPlayAudioPoemMode(1);
        } else if (isPlayRecycleOne()) {
            _currMediaPlayer.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
            ManagerFactory.instance($).createAppPropManager().setPlayAudioPoemMode(2);
        }
    }

    // 是否为列表循环
    public boolean isPlayRecycleAll() {
        int playMode = ManagerFactory.instance($).createAppPropManager().getPlayAudioPoemMode();
        return playMode == 2;
    }

    // 是否为单曲循环
    public boolean isPlayRecycleOne() {
        int playMode = ManagerFactory.instance($).createAppPropManager().getPlayAudioPoemMode();
        return playMode == 1;
    }

    public String getSumTime() {
        // Duration in milliseconds becomes seconds, e.g. 185000 ms gives 185 s and "03:05".
        return secToTime(getDuration() / 1000);
    }

    public String getCurrentTime() {
        return secToTime(getCurrentPosition() / 1000);
    }

    public List<PostModel> getPlayList() {
        if (_currPlayList == null) {
            _currPlayList = ManagerFactory.instance($).createAppPropManager().getPlayAudioPoemList();
        }
        if (_currPlayList == null)
            _currPlayList = new ArrayList<PostModel>();
        return _currPlayList;
    }

    /**
     * A post gets a track if it has a chosen FM id or its audio URL does not contain the host
     * checked below; other posts are skipped, so track indexes can differ from play-list indexes.
     */
    public List<Track> getPlayTrackList() {
        _currentPlayTrackList = new ArrayList<>();
        _currentPlayTrackPostList = new ArrayList<>();
        for (PostModel post : getPlayList()) {
            Track track = null;
            String title = post.getPost_title();
            String url = post.getPost_audio();
            if (post.getSelectedFMid() > 0 || post.getPost_audio().contains("tts.baidu.com") == false) {
                track = new Track();
                track.setKind("track");
                track.setTrackTitle(title);
                if (post.getSelectedFMid() > 0) {
                    track.setDataId(post.getSelectedFMid());
                } else {
                    // Tracks without an FM id get a data id that is never positive, e.g. title
                    // hash 12345 gives -12345; even Integer.MIN_VALUE stays negative after abs and
                    // negation, keeping these apart from positive FM ids.
                    track.setDataId(Math.abs(track.getTrackTitle().hashCode()) * -1);
                    track.setPlayUrl32(url);
                }
                // Both lists grow together, so index i in each refers to the same post;
                // onSoundSwitch relies on this.
                _currentPlayTrackList.add(track);
                _currentPlayTrackPostList.add(post);
            }
        }
        return _currentPlayTrackList;
    }

    /**
     * An already listed post moves to the front instead of being added twice, then the list is
     * saved. It keeps its stored version unless post carries a chosen one (a non-zero FM id).
     */
    public void addPlayList(PostModel post) {
        // Called only for its side effect: it copies the stored FM id onto post, so re-adding
        // keeps the chosen version.
        if (post.getSelectedFMid() == 0)
            existPlayList(post);
        // removePlayList already saves the shortened list; the add below saves again with post at
        // index 0.
        removePlayList(post);
        List<PostModel> postModels = getPlayList();
        postModels.add(0, post);
        savePlayList(postModels);
    }

    public boolean existPlayList(PostModel post) {
        for (PostModel model : getPlayList()) {
            if (model.getId() == post.getId()) {
                post.setSelectedFMid(model.getSelectedFMid());
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the cached list with a new empty one and stores it.
     */
    public void clearPlayList() {
        savePlayList(new ArrayList<PostModel>());

    }

    /**
     * Removes the first entry with the same id and saves only when one was found.
     */
    public void removePlayList(PostModel post) {
        List<PostModel> postModels = getPlayList();
        PostModel postModel = null;
        for (PostModel model : postModels) {
            if (model.getId() == post.getId()) {
                postModel = model;
                break;
            }
        }

        if (postModel != null) {
            postModels.remove(postModel);
            savePlayList(postModels);
        }

    }

    /**
     * Returns 0 when nothing is current, and -1 when the list is empty or the current post is not
     * listed.
     */
    public int getCurrentPlayListPosition() {
        List<PostModel> postModelList = getPlayList();
        if (postModelList != null && postModelList.size() > 0) {
            if (_currModel == null) return 0;
            int i = 0;
            for (PostModel post : postModelList) {
                if (_currModel.getId() == post.getId())
                    return i;
                i++;
            }
        }

        return -1;
    }

    /**
     * Wraps around: with 3 entries and the current one at 2, index 3 becomes 0. An unlisted or
     * missing current post gives the first entry; only an empty list gives null.
     */
    public PostModel getNextPlayModel() {
        List<PostModel> postModelList = getPlayList();
        if (postModelList != null && postModelList.size() > 0) {
            if (_currModel == null) return postModelList.get(0);

            int i = getCurrentPlayListPosition();
            if (i == -1) {
                return postModelList.get(0);
            }
            i++;
            if (i >= postModelList.size()) i = 0;
            return postModelList.get(i);
        }
        return null;
    }

    /**
     * Wraps the other way: with the current entry at 0 and 3 entries, it returns index 2.
     */
    public PostModel getPreviousPlayModel() {
        List<PostModel> postModelList = getPlayList();
        if (postModelList != null && postModelList.size() > 0) {
            if (_currModel == null) return postModelList.get(0);

            int i = getCurrentPlayListPosition();
            if (i == -1) {
                return postModelList.get(0);
            }
            i--;
            if (i < 0) i = postModelList.size() - 1;
            return postModelList.get(i);
        }
        return null;
    }


    /**
     * A null list is ignored; the cache becomes the given list before it is stored, so later reads
     * share that object.
     */
    private void savePlayList(List<PostModel> postModels) {
        if (postModels != null) {
            _currPlayList = postModels;
            ManagerFactory.instance($).createAppPropManager().setPlayAudioPoemList(postModels);
        }

    }

    /**
     * Under an hour gives mm:ss, e.g. 59 gives "00:59". 3725 gives minute 62, so hour 1, minute 2,
     * second 5 and "01:02:05". Zero, negative input and 100 hours or more (360000 s and up) all
     * give "00:00".
     */
    private String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "00:00";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negative values and values of 10 or more are printed as
     * they are.
     */
    private String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public interface OnPlayListener {
        void onPlay(PostModel post);
    }

    public interface OnPlayFinishListener {
        void onPlayFinish();
    }

    /**
     * Registered once in onConnected; only onSoundSwitch, onPlayProgress and onError act.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onSoundPlayComplete() {

        }

        @Override
        public void onSoundPrepared() {

        }

        // Takes the post of the player's current track, then notifies the listener and refreshes
        // the dialog. Without a current track nothing changes.
        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            //要播放的track 已更换，在这里更新UI
            int index = _currMediaPlayer.getCurrentIndex();
            // A negative index means the player has no current track.
            if (index < 0)
                return;
            _currModel = _currentPlayTrackPostList.get(index);

            if(onPlayListener!=null){
                onPlayListener.onPlay(_currModel);
            }

            $.fireEvent("SelectPlayListDialogNotifyDataSetChanged");
        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int percent) {

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // Prints every progress update to standard output.
            System.out.println("MainFragmentActivity.onPlayProgress  " + currPos + "   " + duration);
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            System.out.println("MainFragmentActivity.onError   " + exception);
            return false;
        }
    };

}
