/*
 * Shows a splash screen with a four-tick countdown and then opens the main screen, forwarding any
 * notification data from the launching intent. onCreate starts background work and, for a
 * logged-in session, loads profile and unread-message state. onResume builds and subscribes the
 * countdown, onPause disposes it, and the next onResume starts it over. Completion of the
 * countdown, an error in it, or a tap on the skip text each lead to goToHome, which starts the
 * main screen and finishes this one.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.WCUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

  /**
   * Filled by the view binding, which also sends this view's clicks to OnClick().
   */
  TextView tvSkip;

  /**
   * onResume runs on every return to the foreground. This flag makes the countdown start only
   * once per stay in the foreground; onPause clears it.
   */
  private boolean isInit = false;

  private Flowable flowable;
  private DisposableSubscriber<Long> subscriber;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
    HttpUtils.getInstance().getAppShare();

    if (SessionPref.get().isLogin()) {
      // A session means the terms were agreed to before, so the profile store can open now and
      // take the synced profile; the main screen opens it only later.
      UserPref.get().init(getApplicationContext());
      WCUtils.syncUserInfo();
      MessageManager.getInstance().getUnReadMessage();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if (!isInit) {
      isInit = true;
      tvSkip.setText(getString(R.string.tv_skip_splash));
      // interval emits 0, 1, 2 and 3 one second apart, and take(4) completes after the fourth
      // value. onNext shows 3 - time, so the label reads 3, 2, 1, 0, and onComplete then opens the
      // main screen about four seconds after resume.
      flowable = Flowable.interval(1, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .take(4);
      subscriber = new DisposableSubscriber<Long>() {
        @Override public void onNext(Long time) {
          tvSkip.setText(getString(R.string.tv_skip, 3 - time));

        }

        @Override public void onError(Throwable t) {
          // If the countdown fails, the user still moves on to the main screen instead of being
          // stuck on the splash.
          goToHome();

        }

        @Override public void onComplete() {
          goToHome();
        }
      };
      launch();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    if (subscriber != null) {
      // Disposing stops further ticks without calling onComplete, so leaving the screen does not
      // open the main screen in the background.
      subscriber.dispose();
    }
    isInit = false;
  }

  /**
   * Because super is not called, the back key is ignored while the splash shows.
   */
  @Override public void onBackPressed() {

  }

  private void launch() {
    flowable.subscribe(subscriber);
  }

  private void goToHome() {
    // Pass any notification extras on to the main screen.
    String action = getIntent().getAction();
    String mtype = getIntent().getStringExtra(Config.INTENT_NOTIFY_MTYPE);
    String cid = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
    String objid = getIntent().getStringExtra(Config.INTENT_NOTIFY_OBJID);
    String type = getIntent().getStringExtra(Config.INTENT_NOTIFY_TYPE);

    Intent intent = new Intent(this, WCMainActivity.class);
    intent.setAction(action);
    intent.putExtra(Config.INTENT_NOTIFY_MTYPE, mtype);
    intent.putExtra(Config.INTENT_NOTIFY_CID, cid);
    intent.putExtra(Config.INTENT_NOTIFY_OBJID, objid);
    intent.putExtra(Config.INTENT_NOTIFY_TYPE, type);
    intent.putExtra(Config.INTENT_NOTIFY_BROADCAST, getIntent().getStringExtra(Config.INTENT_NOTIFY_BROADCAST));
    startActivity(intent);
    // finish keeps the splash out of the back stack, so pressing back on the main screen does not
    // return here.
    finish();
  }

  public void OnClick() {
    // Disposing first stops a later tick or completion from calling goToHome a second time.
    subscriber.dispose();
    goToHome();
  }
}
