/**
 * Helper of the OnekeyShare stand-in: shows the pending share's chooser when show() was given a
 * context that has no window (e.g. the Application), and finishes when the chooser closes.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.os.Bundle;

public class ShareChooserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnekeyShare share = OnekeyShare.pending;
        OnekeyShare.pending = null;
        if (share == null) {
            finish();
            return;
        }
        share.showChooser(this, dialog -> finish());
    }
}
