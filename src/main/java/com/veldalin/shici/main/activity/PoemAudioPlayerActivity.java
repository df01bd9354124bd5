/*
 * Drives PoemAudioPlayerManager from a player screen. onInit sets a default play mode if none is
 * stored, wires the play list, buttons and seek bar, then plays the poem named by the "postid"
 * extra unless that same version is already playing. The manager reports each poem it plays
 * through onPlay, and onDestroy removes that listener. Progress is polled every 500 ms on the main
 * thread between onResume and onPause and is left alone while the user drags the seek bar. The
 * list adapter is re-fed whenever the "PoemPlayListNotifyDataSetChanged" event fires.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.SeekBar;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.PoemListAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.app.impls.AppPropManager;
import com.veldalin.shici.manager.common.PoemAudioPlayerManager;
import com.veldalin.shici.model.response.PostModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQEventManager;

/** 音频播放：播放列表里的诗，播放、暂停、上一首、下一首、拖动进度、切换播放模式。 */
public class PoemAudioPlayerActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;
    @MQBindElement(R.id.tv_author)
    ProElement tv_author;
    @MQBindElement(R.id.tv_current_time)
    ProElement tv_current_time;
    @MQBindElement(R.id.tv_sum_time)
    ProElement tv_sum_time;
    @MQBindElement(R.id.sb_progress)
    ProElement sb_progress;
    @MQBindElement(R.id.tv_play)
    ProElement tv_play;
    @MQBindElement(R.id.tv_previous)
    ProElement tv_previous;
    @MQBindElement(R.id.tv_next)
    ProElement tv_next;
    @MQBindElement(R.id.tv_mode)
    ProElement tv_mode;
    @MQBindElement(R.id.rv_play_list)
    ProElement rv_play_list;

    PoemAudioPlayerManager playerManager;
    PoemListAdapter playListAdapter;
    /**
     * Bound to the main looper, so progress updates touch views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a finger is on the seek bar; stops updateProgress from moving the thumb under the
     * finger.
     */
    boolean tracking;

    /**
     * Reschedules itself every 500 ms. onPause removes it, and onResume posts it again to restart
     * the loop.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onInit() {
        showNavBar("音频", true);

        // 没存过模式时默认列表循环，这样模式按钮才能在两种循环之间切换
        int mode = ManagerFactory.instance($).createAppPropManager().getPlayAudioPoemMode();
        // Only 1 and 2 count as stored modes; any other value, e.g. 0, is replaced by the default.
        if (mode != 1 && mode != 2) {
            ManagerFactory.instance($).createAppPropManager().setPlayAudioPoemMode(AppPropManager.DEFAULT_PLAY_MODE);
        }
        playerManager = PoemAudioPlayerManager.instance($);
        // The player is prepared before the listener is set and before any play call further down.
        playerManager.initPlayer();
        playerManager.setOnPlayListener(new PoemAudioPlayerManager.OnPlayListener() {
            @Override
            public void onPlay(PostModel post) {
                showPoem(post);
            }
        });

        playListAdapter = new PoemListAdapter($);
        playListAdapter.setDataSource(playerManager.getPlayList());
        rv_play_list.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rv_play_list.toRecycleView().setAdapter(playListAdapter);
        // A row tap plays that poem and refreshes the button at once; title and author follow when
        // onPlay fires.
        playListAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<PostModel>() {
            @Override
            public void onItemClick(int position, PostModel post) {
                playerManager.play(post);
                updatePlayButton();
            }
        });
        $.setEvent("PoemPlayListNotifyDataSetChanged", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                playListAdapter.setDataSource(playerManager.getPlayList());
                playListAdapter.notifyDataSetChanged();
            }
        });

        tv_play.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Three states: playing pauses, paused resumes, and otherwise the current poem
                // plays, or the intent's poem from find if there is no current one.
                if (playerManager.isPlaying()) {
                    playerManager.pause();
                } else if (playerManager.isPause()) {
                    playerManager.start();
                } else {
                    playerManager.play(playerManager.getCurrPoem() != null ? playerManager.getCurrPoem() : find(getIntent().getIntExtra("postid", 0)));
                }
                updatePlayButton();
            }
        });
        // One listener for both buttons, where the clicked element picks the direction. A false
        // return from the manager is reported as an empty play list.
        MQElement.MQOnClickListener skip = new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if (!(element == tv_next ? playerManager.playNext() : playerManager.playPrevious()))
                    $.toast("播放列表是空的");
                updatePlayButton();
            }
        };
        tv_next.click(skip);
        tv_previous.click(skip);
        tv_mode.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                playerManager.switchPlayMode();
                updateMode();
                // The toast repeats the label that updateMode has just set, so the order of these
                // two calls matters.
                $.toast(tv_mode.text());
            }
        });
        sb_progress.toView(SeekBar.class).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts. The value is in the unit of getDuration,
                // because updateProgress sets the bar's max from it.
                tracking = false;
                playerManager.seekTo(seekBar.getProgress());
                updateProgress();
            }
        });

        // 打开时播放选中的诗；正在播的就是它的同一版本（FM id，默认音频不为正）时不打断
        PostModel post = find(getIntent().getIntExtra("postid", 0));
        // Playback restarts unless all three checks hold: the manager says this post is current,
        // it is playing, and the sound's data id equals the post's selected FM id, with values at
        // or below 0 counted as 0. For example, ids -1 and 0 match, while 5 and 0 do not.
        if (post != null && !(playerManager.isPlaying(post) && playerManager.isPlaying()
                && Math.max(playerManager.getCurrentPlayer().getCurrSound().getDataId(), 0) == Math.max(post.getSelectedFMid(), 0))) {
            playerManager.play(post);
        }
        // Falls back to the manager's current poem when the list gave none; showPoem ignores null.
        showPoem(post != null ? post : playerManager.getCurrPoem());
        updateMode();
        updatePlayButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts at once, so the first update comes immediately instead of after 500 ms.
        handler.post(progressRunnable);
    }

    @Override
    protected void onPause() {
        // Stops polling while the screen is not in front.
        handler.removeCallbacks(progressRunnable);
        super.onPause();
    }

    /**
     * Linear search by id. An unknown id falls back to the first poem in the list, and an empty
     * list gives null.
     */
    PostModel find(int postId) {
        for (PostModel post : playerManager.getPlayList()) {
            if (post.getId() == postId)
                return post;
        }
        return playerManager.getPlayList().isEmpty() ? null : playerManager.getPlayList().get(0);
    }

    void showPoem(PostModel post) {
        if (post == null)
            return;
        tv_title.text(post.getPost_title());
        tv_author.text(PoemListAdapter.authorLine(post));
        // Redraws every row after the poem changes.
        playListAdapter.notifyDataSetChanged();
        updatePlayButton();
    }

    void updatePlayButton() {
        tv_play.text(playerManager.isPlaying() ? "暂停" : "播放");
    }

    void updateMode() {
        tv_mode.text(playerManager.isPlayRecycleOne() ? "单曲循环" : "列表循环");
    }

    void updateProgress() {
        // The play button refreshes on every tick, even while dragging or with no player, so it
        // follows state changes not made by this screen's buttons.
        updatePlayButton();
        if (tracking || playerManager.getCurrentPlayer() == null)
            return;
        SeekBar seekBar = sb_progress.toView(SeekBar.class);
        // A negative duration is clamped to 0, so setMax never receives a negative value.
        seekBar.setMax(Math.max(playerManager.getDuration(), 0));
        seekBar.setProgress(playerManager.getCurrentPosition());
        tv_current_time.text(playerManager.getCurrentTime());
        tv_sum_time.text(playerManager.getSumTime());
    }

    @Override
    protected void onDestroy() {
        // Removes the listener so the manager no longer calls showPoem on this finished activity.
        if (playerManager != null)
            playerManager.setOnPlayListener(null);
        super.onDestroy();
    }

    /**
     * Passes only "postid"; onInit and the play button both look it up with find.
     */
    public static void open(MQManager $, int postId) {
        Intent intent = new Intent($.getContext(), PoemAudioPlayerActivity.class);
        intent.putExtra("postid", postId);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_poem_audio_player;
    }
}
