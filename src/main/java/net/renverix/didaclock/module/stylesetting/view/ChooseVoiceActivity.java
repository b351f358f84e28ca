/*
 * Lets the user pick a voice from the device's songs and stores the chosen file path under the
 * preference key "voice_path". loadSongs builds the list with a system-default entry first and
 * marks the saved pick. VoiceAdapter and VoiceViewHolder show the list and move the selected flag
 * on tap, and Save reads that flag back through getSelectedPath. A pull-to-refresh starts a media
 * scan; both its callback and the scanner-finished broadcast call reloadSongs, which refills the
 * list the adapter already holds.
 */
package net.renverix.didaclock.module.stylesetting.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.bean.SongVo;
import net.renverix.didaclock.callback.Callback;
import net.renverix.didaclock.util.MediaUtils;
import net.renverix.didaclock.util.SpUtils;
import net.renverix.didaclock.widget.ToolbarHelper;

public class ChooseVoiceActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to VoiceAdapter. reloadSongs refills it in place rather
     * than replacing it, so the adapter sees new data without being rebuilt.
     */
    private List<SongVo> songs;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ChooseVoiceActivity.class));
    }


    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarHelper.setRightText(getResources().getString(R.string.save));
        toolbarHelper.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存返回
                SpUtils.putString(ChooseVoiceActivity.this, "voice_path", getSelectedPath());
                finish();
            }
        });
        toolbarHelper.setTitle(getResources().getString(R.string.choose_voice_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_voice;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    private RecyclerView recyclerView;
    private VoiceAdapter adapter;
    private MediaScanReceiver receiver;

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped in reloadSongs once the scan callback has
                // reloaded the list.
                MediaUtils.scanMedia(getApplicationContext(), new Callback() {
                    @Override
                    public void onComplete() {
                        reloadSongs();
                    }
                });
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        songs = loadSongs();
        adapter = new VoiceAdapter(this, songs);
        recyclerView.setAdapter(adapter);

        // register receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // Scanner-finished broadcasts carry a file URI as their data, and an IntentFilter with no
        // data scheme matches no intent that has data, so this line is what lets the receiver
        // fire.
        filter.addDataScheme("file");
        receiver = new MediaScanReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiver, filter);
    }

    /**
     * Called from both the scan callback and the broadcast. It stops the spinner, then replaces
     * the list contents and redraws every row, so a pick made in the list but not yet saved is
     * dropped and the saved one is marked again.
     */
    private void reloadSongs() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        songs.clear();
        songs.addAll(loadSongs());
        adapter.notifyDataSetChanged();
    }

    private List<SongVo> loadSongs() {
        // The system-default entry is put at index 0 so it is the fallback selection, and every
        // queried song moves down by one.
        List<SongVo> songs = MediaUtils.querySongs(this);
        songs.add(0, new SongVo(getResources().getString(R.string.system_default), 1));

        if (songs != null && songs.size() > 0) {
            // Stays 0 when no path is saved or the saved path matches no entry. For example, a
            // saved path equal to the song now at index 3 selects 3, while a file no longer found
            // selects the default.
            int position = 0;
            for (int i = 0; i < songs.size(); i++) {
                String path = SpUtils.getString(this, "voice_path", "");
                if (!TextUtils.isEmpty(path) && path.equals(songs.get(i).getPath())) {
                    position = i;
                    break;
                }
            }

            songs.get(position).setSelected(true);
        }

        return songs;
    }

    public class MediaScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive while the activity is closing, and reloading then would touch
            // the views of a screen that is going away.
            if (!isDestroyed() && !isFinishing()) {
                reloadSongs();
            }
        }
    }

    /**
     * Returns the path of the first flagged entry, or "" when the list is null or nothing is
     * flagged.
     */
    private String getSelectedPath() {
        String path = "";
        if (songs != null) {
            for (SongVo songVo : songs) {
                if (songVo.isSelected()) {
                    path = songVo.getPath();
                    break;
                }
            }
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
