/*
 * Checks the order of share targets in ShareView. The package manager gets six image-sharing apps,
 * and two of them get launch counts in default preferences. The test clicks each row in adapter
 * order and records the package passed to onShareTargetPicked.
 */
package com.jalrorex.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.jalrorex.utils.TextListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class ShareViewTest {

    /** Excluded apps left out; WhatsApp/Facebook put first, then stable descending launch counts. */
    @Test
    public void ranksByLaunchCountKeepingTies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String pkg : new String[]{"com.whatsapp", "com.facebook.orca", "com.android.nfc", "app.zero", "app.three", "app.one"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
        // Counts are stored under the package name in default preferences; packages without an
        // entry count as zero, except the messaging apps per the note below.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("app.three", 3).putLong("app.one", 1).commit();

        final List<String> order = new ArrayList<>();
        // The view is built in code, so onFinishInflate is called by hand to set up its children.
        ShareView view = new ShareView(activity);
        view.onFinishInflate();
        view.setShareListner(new TextListener() {
            public void onShareTargetPicked(String pkg) { order.add(pkg); }
        });
        RecyclerView list = (RecyclerView) view.findViewById(R.id.hor_list);
        // Each position gets a fresh holder that is bound and clicked, so the recorded order is
        // the adapter's order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            holder.itemView.findViewById(R.id.imageView).performClick();
        }
        // messaging apps start at 1: ties at 1 keep facebook, whatsapp (put first), then app.one
        assertEquals("[app.three, com.facebook.orca, com.whatsapp, app.one, app.zero]", order.toString());
    }
}
