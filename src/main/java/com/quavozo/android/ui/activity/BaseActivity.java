/*
 * Common base for the app's activities. onCreate drops a duplicate launcher start, registers the
 * activity with ActivityUtils and styles the status bar. onResume looks up the shared toolbar
 * views once, after a subclass has set its content view. The TopToolbarBuilder setters then show,
 * colour and wire the toolbar title and its left and right text or icon buttons, resolving colour
 * resource ids through the application context. getResources pins the font scale to 1, and
 * onDestroy undoes the registration made in onCreate.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galleno.android.commonlib.utils.ActivityUtils;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.injects.TopToolbar;

public class BaseActivity extends AppCompatActivity implements TopToolbar.TopToolbarBuilder {
    /**
     * Makes the toolbar lookup and setSupportActionBar run on the first resume only, not each time
     * the activity comes back to the foreground.
     */
    private boolean isInitialize = false;

    /**
     * These stay null until the first onResume, and all stay null when the layout has no
     * view_toolbar, so callers of the getters must expect null.
     */
    protected Toolbar mToolBar;
    protected View mToolBarNor;
    protected ImageButton ibtn_left;
    protected ImageButton ibtn_right;
    protected TextView btn_left;
    protected TextView btn_right;
    protected TextView tv_title;
    protected TextView tv_subTitle;

    /**
     * When this activity is not its task's root and was started by the launcher's MAIN intent, it
     * finishes and returns before registering or styling anything, so a launcher tap while the app
     * already has a task just reveals the activities beneath it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Paired with removeActivity in onDestroy, so the ActivityUtils list holds each live
        // activity.
        ActivityUtils.addActivity(this);

        // A new WCMainActivity asks ActivityUtils to finish other instances of its own class.
        if (BaseActivity.this instanceof WCMainActivity)
            ActivityUtils.finishOtherSameActivity(this);

        setStatusBar();
    }

    /**
     * Lets content draw behind a transparent status bar. From Lollipop it clears the translucent
     * flags and draws the bar background itself; on KitKat it ORs in the translucent-status flag.
     * Subclasses can override this protected method.
     */
    protected void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);

        }
        // On API 23 and up the visibility set above is replaced. The first call here is
        // overwritten at once, and the final flags come from setLightStatusBar: true gives
        // LIGHT_STATUS_BAR plus LAYOUT_FULLSCREEN, false gives LAYOUT_FULLSCREEN plus
        // LAYOUT_STABLE.
        if (Build.VERSION.SDK_INT>=23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            View decorView = getWindow().getDecorView();
            if (setLightStatusBar()) {
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The lookup waits until onResume because subclasses such as BindPhoneActivity call
        // setContentView after super.onCreate, so these views are not in the layout yet during
        // onCreate.
        if (!isInitialize) {
            isInitialize = true;

            mToolBar = (Toolbar) findViewById(R.id.view_toolbar);
            if (mToolBar != null) {
                mToolBarNor = findViewById(R.id.view_toolbar_normal);
                tv_title = (TextView) findViewById(R.id.tv_actionbar_title);
                tv_subTitle = (TextView) findViewById(R.id.tv_actionbar_subtitle);
                ibtn_left = (ImageButton) findViewById(R.id.ibtn_actionbar_left);
                ibtn_right = (ImageButton) findViewById(R.id.ibtn_actionbar_right);
                btn_left = (TextView) findViewById(R.id.btn_actionbar_left);
                btn_right = (TextView) findViewById(R.id.btn_actionbar_right);

                setSupportActionBar(mToolBar);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityUtils.removeActivity(this);
    }

    /**
     * Each step is skipped when its target is null, as it is before the first onResume or in a
     * layout without a toolbar.
     */
    public void showActionBar(int iGestureType) {
        if (this.mToolBar != null)
            this.mToolBar.setVisibility(View.VISIBLE);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().show();
        }
    }

    protected void hideActionBar() {
        if (this.mToolBar != null)
            this.mToolBar.setVisibility(View.GONE);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
    }

    public ImageButton getIbtnLeft() {
        return this.ibtn_left;
    }
    public ImageButton getIbtnRight() {
        return this.ibtn_right;
    }

    public TextView getBtnLeft() {
        return this.btn_left;
    }

    public TextView getBtnRight() {
        return this.btn_right;
    }

    public TextView getTitleView() {
        return tv_title;
    }
    public TextView getSubTitleView() {
        return tv_subTitle;
    }

    /**
     * With a toolbar present, this shows the toolbar and paints it with the colour resource
     * resTopViewColor_argb. Type 17 also reveals view_toolbar_normal; other types leave that view
     * as the layout set it. Without a toolbar, only the support action bar is hidden.
     */
    @Override
    public void setTopToolbarStyle(int type, int resTopViewColor_argb) {
        if (this.mToolBar != null) {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().show();
            }
            mToolBar.setVisibility(View.VISIBLE);
            mToolBar.setBackgroundColor(ContextCompat.getColor(WenChuangApp.getApp(), resTopViewColor_argb));
            // normal toolbar style
            if (type == 17) {
                mToolBarNor.setVisibility(View.VISIBLE);
            }

        } else {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
        }
    }

    @Override
    public void setTopToolbarTitle(int title_caption, int resTopViewTitleColor_argb) {
        String title = getString(title_caption);
        setTopToolbarTitle(title, resTopViewTitleColor_argb);
    }

    /**
     * Does nothing until tv_title has been found. The colour argument is a colour resource id, not
     * an ARGB value, because it is passed through ContextCompat.getColor.
     */
    public void setTopToolbarTitle(String title_caption, int resTopViewTitleColor_argb) {
        if (tv_title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setTextColor(ContextCompat.getColor(WenChuangApp.getApp(), resTopViewTitleColor_argb));
            tv_title.setText(title_caption);
        }
    }

    /**
     * A textrid of 0 or below, such as the -1 in BindPhoneActivity's annotation, gives a null
     * caption instead of a getString lookup that would throw.
     */
    @Override
    public void setTopToolbarLeftBtnTypes(int type, int contantType, int textrid, int leftBtnColor_argb, int highlightedColor_argb, Object callback) {
        String leftBtnCaption = null;
        if (textrid > 0) {
            leftBtnCaption= getString(textrid);
        }

        setTopToolbarLeftBtnTypes(type, contantType, leftBtnCaption, leftBtnColor_argb, highlightedColor_argb, callback);
    }

    // type: 3 = none, 1 = text button, 2 = icon button; contantType: 1 = image resource, 4 = color
    public void setTopToolbarLeftBtnTypes(int type, int contantType, String leftBtnCaption, int normalColor_argb, int highlightedColor_argb, Object callback) {
        // Each branch hides the button it does not use, so a side never shows both the text and
        // the icon button. A type other than 1, 2 or 3 changes nothing.
        if (type == 3) {
            if (btn_left != null) {
                btn_left.setVisibility(View.GONE);
            }
            if (ibtn_left != null) {
                ibtn_left.setVisibility(View.GONE);
            }

        } else if (type == 1) {
            if (btn_left != null) {
                btn_left.setVisibility(View.VISIBLE);
                btn_left.setTextColor(ContextCompat.getColor(WenChuangApp.getApp(), highlightedColor_argb));
                btn_left.setText(leftBtnCaption);
                btn_left.setBackgroundColor(ContextCompat.getColor(WenChuangApp.getApp(), normalColor_argb));
                // A callback that is not a View.OnClickListener, null included, leaves any
                // listener set earlier in place.
                if (callback instanceof View.OnClickListener)
                    btn_left.setOnClickListener((View.OnClickListener) callback);
            }
            if (ibtn_left != null) {
                ibtn_left.setVisibility(View.GONE);
            }

        } else if (type == 2) {
            if (btn_left != null) {
                btn_left.setVisibility(View.GONE);
            }
            if (ibtn_left != null) {
                ibtn_left.setVisibility(View.VISIBLE);
                ibtn_left.setBackgroundColor(ContextCompat.getColor(WenChuangApp.getApp(), normalColor_argb));

                // highlightedColor_argb is read by content type. With 1 it is a drawable resource
                // id, such as R.mipmap.ico_back. With 4 it is used directly as an ARGB int, not as
                // a resource. Any other value keeps the current image.
                if (contantType == 1) {
                    ibtn_left.setImageResource(highlightedColor_argb);

                } else if (contantType == 4) {
                    ibtn_left.setImageDrawable(new ColorDrawable(Integer.valueOf(highlightedColor_argb)));
                }
                
                if (callback instanceof View.OnClickListener)
                    ibtn_left.setOnClickListener((View.OnClickListener) callback);
            }
        }
    }

    @Override
    public void setTopToolbarRightBtnTypes(int type, int contantType, int textrid, int normalColor_argb, int highlightedColor_argb, Object callback) {
        String rightBtnCaption = null;
        if (textrid > 0) {
            rightBtnCaption= getString(textrid);
        }

        setTopToolbarRightBtnTypes(type, contantType, rightBtnCaption, normalColor_argb, highlightedColor_argb, callback);
    }

    /**
     * Mirrors the left-button method on btn_right and ibtn_right, with the same type and
     * content-type codes and the same uses of highlightedColor_argb.
     */
    public void setTopToolbarRightBtnTypes(int type, int contantType, String rightBtnCaption, int normalColor_argb, int highlightedColor_argb, Object callback) {
        if (type == 3) {
            if (btn_right != null) {
                btn_right.setVisibility(View.GONE);
            }
            if (ibtn_right != null) {
                ibtn_right.setVisibility(View.GONE);
            }

        } else if (type == 1) {
            if (btn_right != null) {
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setTextColor(ContextCompat.getColor(WenChuangApp.getApp(), highlightedColor_argb));
                btn_right.setText(rightBtnCaption);
                btn_right.setBackgroundColor(ContextCompat.getColor(WenChuangApp.getApp(), normalColor_argb));
                if (callback instanceof View.OnClickListener)
                    btn_right.setOnClickListener((View.OnClickListener) callback);
            }
            if (ibtn_right != null) {
                ibtn_right.setVisibility(View.GONE);
            }

        } else if (type == 2) {
            if (btn_right != null) {
                btn_right.setVisibility(View.GONE);
            }
            if (ibtn_right != null) {
                ibtn_right.setVisibility(View.VISIBLE);
                ibtn_right.setBackgroundColor(ContextCompat.getColor(WenChuangApp.getApp(), normalColor_argb));

                if (contantType == 1) {
                    ibtn_right.setImageResource(highlightedColor_argb);

                } else if (contantType == 4) {
                    ibtn_right.setImageDrawable(new ColorDrawable(Integer.valueOf(highlightedColor_argb)));

                }

                if (callback instanceof View.OnClickListener)
                    ibtn_right.setOnClickListener((View.OnClickListener) callback);
            }
        }
    }




    /**
     * 字体大小缩放为系统默认
     */
    @Override
    public Resources getResources() {
        // Each call checks the shared Configuration. When fontScale is not 1, it is set back to 1
        // and pushed into the Resources, so a user scale of 1.3 renders text at 1.0; later calls
        // find 1 and skip the update.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the fontScale override through getResources before the superclass handles the
        // change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returning true here gives dark status-bar icons on API 23 and up. A subclass returns false
     * to drop LIGHT_STATUS_BAR.
     */
    public boolean setLightStatusBar() {
        return true;
    }

}
