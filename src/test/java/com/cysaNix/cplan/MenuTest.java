/*
 * Tests the shared action bar and popup menu on ListViewActivity, the About screen, and
 * DataUsageActivity opened from the splash.
 */
package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.privebex.GUI.AboutActivity;
import com.privebex.GUI.DataUsageActivity;
import com.privebex.GUI.ListViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

/** The action bar and menu of every screen, and the About screen. */
public class MenuTest extends AppTest {

    @Test
    public void actionBarSharesGoesBackAndOpensTheMenu() {
        // Opened with a null xml extra, since only the action bar is exercised.
        ListViewActivity screen = open(ListViewActivity.class, "xml", null);

        screen.findViewById(R.id.action_share_btn).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.base_activity_share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.action_my_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals("About", menu.getItem(0).getTitle());
        assertEquals(3, menu.size());
        // The menu's listener is called directly rather than by tapping the popup's rows.
        PopupMenu.OnMenuItemClickListener choose = shadowOf(popup).getOnMenuItemClickListener();
        choose.onMenuItemClick(menu.findItem(R.id.menuabout));
        // Each started() call consumes the intent that the previous menu choice started.
        assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());
        choose.onMenuItemClick(menu.findItem(R.id.menushare));
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        choose.onMenuItemClick(menu.findItem(R.id.menurate));
        // The rate item uses the same store page URL as RateNowListener.
        assertEquals("https://play.google.com/store/apps/details?id=com.cysaNix.cplan", started().getDataString());

        screen.findViewById(R.id.action_bar_back_btn).performClick();
        // Back finishes the screen rather than starting another one.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionWithoutTheMenuAndUsageWithoutBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("About", text(about, R.id.actionbar_title));
        assertEquals("Version : 1", text(about, R.id.versionName));
        // About hides the menu button with INVISIBLE, so the button keeps its space.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.action_my_menu).getVisibility());
        DataUsageActivity usage = open(DataUsageActivity.class, "calling-activity", "Splash");
        // Opened with calling-activity set to Splash, the usage screen hides back but keeps the
        // menu.
        assertEquals(View.INVISIBLE, usage.findViewById(R.id.action_bar_back_btn).getVisibility());
        assertEquals(View.VISIBLE, usage.findViewById(R.id.action_my_menu).getVisibility());
    }
}
