/*
 * Runs the focus countdown screen. Tapping the time area starts a one-second Handler tick that
 * counts remainingSeconds down. Once the count passes zero, the screen resets, alerts the user
 * with a notification, a sound, vibration and a dialog, and adds the configured focus minutes to a
 * stored total. When the cancel circle reports completion, the countdown resets early and adds no
 * time. During setup the activity injects the presenter, registers for EventBus style events,
 * loads the style and reports the stored total, which is zeroed once the report succeeds.
 */
package net.renverix.didaclock.module.main.view;

import org.greenrobot.eventbus.EventBus;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.renverix.didaclock.R;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.module.main.di.DaggerMainComponent;
import net.renverix.didaclock.module.main.di.MainModule;
import net.renverix.didaclock.module.rank.view.RankListActivity;
import net.renverix.didaclock.module.stylesetting.view.StyleListActivity;
import net.renverix.didaclock.module.user.view.UserProfileActivity;
import net.renverix.didaclock.module.user.view.donate.DonateListActivity;
import net.renverix.didaclock.mvp.contract.StyleContract;
import net.renverix.didaclock.util.SpUtils;
import net.renverix.didaclock.util.TimeUtils;
import net.renverix.didaclock.widget.CircleView;
import net.renverix.didaclock.widget.ConfirmDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener, StyleContract.StyleView {

    /**
     * Assigned by MainActivity_MembersInjector from injectComponent; it must be set before
     * initEvents calls start and report on it.
     */
    StyleContract.LearnTimeReporter presenter;

    private TextView countDownText;
    private TextView actionText;
    private CircleView cancelCircle;
    private ImageView mainBg;
    private TextView mottoTitleView;
    private TextView mottoDescView;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    /**
     * True while ticks are pending; it stops a second tap from starting a parallel countdown and
     * stops onResume from resetting a running one.
     */
    private boolean counting;
    /**
     * Replaced on every resetCountdown; the 60 holds only until the first reset.
     */
    private int remainingSeconds = 60;
    /**
     * Bound to the looper of the thread that constructs the activity, so ticks run on the main
     * thread and can update views.
     */
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shows the value before decrementing it. A run from 1500 therefore displays
                    // 1500 down to 0 over 1501 ticks, and the next tick finds -1 and finishes.
                    if (remainingSeconds >= 0) {
                        counting = true;
                        countDownText.setText(TimeUtils.formatDuration(
                                remainingSeconds));
                        remainingSeconds--;
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        counting = false;
                        // Resetting first removes pending messages and puts the full duration back
                        // on screen before the alert dialog appears.
                        resetCountdown();
                        onCountdownFinished();
                        // Adds the focus_time setting read at this moment, in minutes, to the
                        // stored total.
                        saveTotalLearnTime();
                    }

                    break;
            }
        }
    };
    private UserStyle userStyle = new UserStyle();

    private void onCountdownFinished() {
        showNotification();
        playAlarmSound();
        vibrate();
        showFinishDialog();
    }

    private void vibrate() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern waits 1000 ms and then vibrates for 500 ms. Repeat index 0 loops it until
        // cancel is called, either on dialog dismissal or in onDestroy.
        long[] pattern = {1000, 500};
        vibrator.vibrate(pattern, 0);
    }

    private void playAlarmSound() {

        // A sound URI saved under voice_path takes priority. If that value is empty, or
        // MediaPlayer.create returns null for it, the bundled notify_sound is used instead.
        String voicePath = SpUtils.getString(this, "voice_path", "");
        if (!TextUtils.isEmpty(voicePath)) {
            mediaPlayer = MediaPlayer.create(this, Uri.parse(voicePath));
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.notify_sound);
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.notify_sound);
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    private void showFinishDialog() {
        // Skips the dialog while the activity is finishing or destroyed, when no window can be
        // attached. Apart from onDestroy, its dismiss listener is the only place that stops the
        // sound and the vibration.
        if (!this.isFinishing() && !this.isDestroyed()) {
            new ConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.potato_ripe))
                    .setConfirmText(getString(R.string.i_know))
                    .setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                        }
                    })
                    .setCancelVisibility(View.GONE)
                    .create().show();
        }
    }

    private void saveTotalLearnTime() {
        // For example, a stored total of 50 with focus_time 25 becomes 75; focus_time defaults to
        // 1 when unset.
        SpUtils.putInt(this, "total_learn_time", getTotalLearnTime() + SpUtils.getInt(this, "focus_time", 1));
    }

    private int getTotalLearnTime() {
        return SpUtils.getInt(this, "total_learn_time", 0);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // The module receives this activity as the view, so the presenter built through it calls
        // back into this instance.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        countDownText = (TextView) findViewById(R.id.tv_time_count_down);
        cancelCircle = (CircleView) findViewById(R.id.view_cancel_circle);
        actionText = (TextView) findViewById(R.id.view_action);
        mainBg = (ImageView) findViewById(R.id.iv_main_bg);
        mottoTitleView = (TextView) findViewById(R.id.tv_motto_title);
        mottoDescView = (TextView) findViewById(R.id.tv_motto_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListeners() {
        findViewById(R.id.rl_time_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!counting) {
                    // Message 0 is the tick. The first one is handled right away, and each handled
                    // tick schedules the next one.
                    timerHandler.sendEmptyMessage(0);
                    cancelCircle.setVisibility(View.VISIBLE);
                    actionText.setText(getString(R.string.action_cancel_long_pressed));
                }
            }
        });
        cancelCircle.setCircleViewActionListener(new CircleView.OnCircleActionListener() {
            @Override
            public void onComplete() {
                resetCountdown();
            }

            @Override
            public void onCancel() {

            }
        });
        findViewById(R.id.iv_donate).setOnClickListener(this);
        findViewById(R.id.civ_avatar).setOnClickListener(this);
        findViewById(R.id.iv_main_style_setting).setOnClickListener(this);
        findViewById(R.id.iv_rank).setOnClickListener(this);
        findViewById(R.id.iv_question).setOnClickListener(this);

        // Runs once the listeners are set. It prompts only on Android 6.0 and later, and only when
        // read access is not already granted.
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are empty when the request was interrupted
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // A denial repeats the request with the same code 1, so this callback runs again with
            // the new answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        }
    }

    private void resetCountdown() {
        actionText.setText(getString(R.string.action_start));
        cancelCircle.setVisibility(View.GONE);
        // Removing all messages cancels the pending tick, which is what stops a running countdown.
        timerHandler.removeCallbacksAndMessages(null);
        counting = false;
        // focus_time is in minutes and defaults to 1, giving 60 seconds; for example, 25 gives
        // 1500.
        remainingSeconds = SpUtils.getInt(this, "focus_time", 1) * 60;
        countDownText.setText(TimeUtils.formatDuration(
                remainingSeconds));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification() {
        // CLEAR_TOP together with SINGLE_TOP makes the notification bring back an existing
        // MainActivity instead of stacking a new one.
        Notification notification = new Notification.Builder(this)
                .setTicker(getString(R.string.potato_ripe))
                .setSmallIcon(R.mipmap.dida_logo)
                .setContentTitle(getString(R.string.potato_ripe))
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), 0))
                .setWhen(System.currentTimeMillis())
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 makes each finish replace the previous notification rather than add
        // another.
        notificationManager.notify(0, notification);

    }

    @Override
    public void initEvents() {
        // Registration lets onMainBgEvent receive posted UserStyle objects; onDestroy undoes it.
        EventBus.getDefault().register(this);
        startPresenter();
        // Reports the total left from earlier runs; the total is cleared only after the presenter
        // confirms success.
        submitLearnTime();
    }

    private void startPresenter() {
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only an idle countdown is reset, so returning mid-run keeps the timer going; an idle one
        // picks up the current focus_time.
        if (!counting) {
            resetCountdown();
        }
    }

    private void submitLearnTime() {
        presenter.report(getTotalLearnTime());
    }

    @Override
    public void onLearnTimeReported() {
        resetLearnTime();
    }

    @Override
    public void showStyle(UserStyle userStyle) {
        // Each field is applied only when it is non-empty, so a partial style keeps the earlier
        // background or motto, and null changes nothing.
        if (userStyle != null) {
            String bgUrl = userStyle.getBgUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                Glide.with(this)
                        .load(bgUrl)
                        .into(mainBg);
                // userStyle collects the values applied so far and is what the style settings
                // button passes on.
                this.userStyle.setBgUrl(bgUrl);
            }
            String mottoTitle = userStyle.getMottoTitle();
            if (!TextUtils.isEmpty(mottoTitle)) {
                mottoTitleView.setText(mottoTitle);
                this.userStyle.setMottoTitle(mottoTitle);
            }
            String mottoDesc = userStyle.getMottoDesc();
            if (!TextUtils.isEmpty(mottoDesc)) {
                mottoDescView.setText(mottoDesc);
                this.userStyle.setMottoDesc(mottoDesc);
            }
        }
    }

    private void resetLearnTime() {
        SpUtils.putInt(this, "total_learn_time", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_donate:
                DonateListActivity.start(this);
                break;
            case R.id.iv_main_style_setting:
                StyleListActivity.start(this, userStyle);
                break;
            case R.id.iv_rank:

                RankListActivity.start(this);
                break;
            case R.id.civ_avatar:
                UserProfileActivity.start(this);
                break;
            case R.id.iv_question:
                new ConfirmDialog.Builder(this)
                        .setTitle(getString(R.string.question_tips))
                        .setConfirmText(getString(R.string.i_know))
                        .setCancelVisibility(View.GONE)
                        .create().show();
                break;
        }
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so showStyle can update
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainBgEvent(UserStyle userStyle) {
        showStyle(userStyle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending ticks so the handler stops touching this activity after it is destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
