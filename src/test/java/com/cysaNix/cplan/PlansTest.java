/*
 * Drives the plan screens under Robolectric, building each screen from the intent that the screen
 * before it started. The usage screen asks the plans server for offers. The list, details, contact
 * form and thanks screens follow in turn. Most tests skip the server by handing PLANS to the list
 * through its xml extra, and details chains the list, a row tap and the details screen for one
 * row. Tests stop the server or reconfigure it with serve to reach the failure paths, and they
 * read the contacts it received.
 */
package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.privebex.GUI.ContactDetailsActivity;
import com.privebex.GUI.DataUsageActivity;
import com.privebex.GUI.FullPlanDetailsActivity;
import com.privebex.GUI.ListViewActivity;
import com.privebex.GUI.ThanksActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Finding plans, the plan list, a plan's details, the contact form and the thanks screen. */
public class PlansTest extends AppTest {

    /**
     * The four plans are in an order that is neither by price nor by id, so the list test can show
     * that rows keep the XML order. The details tests expect 999999 in a package field to read as
     * unlimited. The choice test expects the empty url of the third plan to lead to the contact
     * form.
     */
    static final String PLANS = "<plans>"
            + plan(2, "Negev", 201, "Negev Basic", "19.90", "0", "0", "0", "0.04", "https://negev.example", "Pay as you go##No commitment")
            + plan(5, "WorldSim", 501, "WorldSim Travel", "15.00", "500", "999999", "0", "99999", "https://worldsim.example", "Calls abroad")
            + plan(3, "Galil", 301, "Galil Surf", "49.90", "300", "300", "999999", "0.05", "", "Unlimited data##300 minutes##300 SMS")
            + plan(4, "Yarden", 401, "Yarden Smart", "29.90", "999999", "999999", "1536", "0.03", "https://yarden.example", "5 GB")
            + "</plans>";

    /**
     * Every plan gets the same talk price 0.25 and SMS price 0.09, which the details screen shows
     * as 25 and 9 cents. price fills both amount and progPrice, and details may join several
     * bullet points with ##.
     */
    static String plan(int com, String company, int prog, String program, String price, String talks, String sms,
            String data, String dataPrice, String url, String details) {
        return "<comp><com_id>" + com + "</com_id><compName>" + company + "</compName><prog_id>" + prog
                + "</prog_id><progName>" + program + "</progName><amount>" + price + "</amount><progPrice>" + price
                + "</progPrice><currency>NIS</currency><talkPrice>0.25</talkPrice><SMSPrice>0.09</SMSPrice><internetPrice>"
                + dataPrice + "</internetPrice><freeSim>1</freeSim><InterCalls>0</InterCalls><InPackageTalks>" + talks
                + "</InPackageTalks><InPackageSMS>" + sms + "</InPackageSMS><InPackage3d>" + data + "</InPackage3d><url>"
                + url + "</url><shortDescription>" + details + "</shortDescription></comp>";
    }

    /**
     * Sets the bars to 100 minutes, 50 SMS and 2048 MB of traffic, then taps the main button. It
     * waits for the activity that the tap starts, which the tests build as either the list or the
     * thanks screen.
     */
    private Intent findPlans() throws InterruptedException {
        DataUsageActivity usage = open(DataUsageActivity.class, "calling-activity", "Splash");
        ((SeekBar) usage.findViewById(R.id.seekBar_calls)).setProgress(100);
        ((SeekBar) usage.findViewById(R.id.seekBar_sms)).setProgress(50);
        ((SeekBar) usage.findViewById(R.id.seekBar_mobileTraffic)).setProgress(2048);
        usage.findViewById(R.id.btn_main).performClick();
        return awaitStarted();
    }

    /**
     * Renders each adapter position with no recycled view and joins the program text and the
     * amount text with a space, the form the asserted strings use.
     */
    private static List<String> programs(ListViewActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.list);
        List<String> programs = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            programs.add(text(row, R.id.plan_program) + " " + text(row, R.id.plan_amount));
        }
        return programs;
    }

    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void findPlansListsThePlansForTheBarsCheapestFirst() throws Exception {
        Intent list = findPlans();

        // The list includes plans from the server as well as those in PLANS, ordered by total
        // cost. For example, the 131.32 in that list is 19.90 + 100×0.25 + 50×0.09 + 2048×0.04,
        // which is 19.90 + 25 + 4.50 + 81.92.
        assertEquals(ListViewActivity.class.getName(), list.getComponent().getClassName());
        // 100 minutes, 50 SMS, 2 GB: each plan's price plus what goes beyond its packages
        assertEquals(List.of("Yarden Smart 29.90 NIS", "Carmel Talk 500 39.90 NIS", "Galil Surf 49.90 NIS",
                "Carmel Unlimited 79.90 NIS", "Negev Basic 131.32 NIS", "WorldSim Travel 204798027.00 EUR"),
                programs(Robolectric.buildActivity(ListViewActivity.class, list).setup().get()));
    }

    @Test
    public void anOutdatedOrDisabledServiceOpensThanksWithItsMessage() throws Exception {
        // The server is reconfigured between the two runs. In both runs findPlans starts the
        // thanks screen instead of the list: first with the update message and a hidden share box,
        // then with the unavailable message.
        serve(false, 2);
        Intent update = findPlans();
        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class, update).setup().get();
        assertEquals(app.getString(R.string.thankyou_please_update), text(thanks, R.id.textView_thanks_contact_you_shortly));
        assertEquals(View.INVISIBLE, thanks.findViewById(R.id.thanks_share_box).getVisibility());

        serve(true, 0);
        thanks = Robolectric.buildActivity(ThanksActivity.class, findPlans()).setup().get();
        assertEquals(app.getString(R.string.thankyou_unavailable), text(thanks, R.id.textView_thanks_contact_you_shortly));
    }

    @Test
    public void noAnswerShowsTheAlert() throws Exception {
        // Stopping the server before the click leaves the request without an answer, so the usage
        // screen must show its alert rather than start another screen.
        server.stop();
        DataUsageActivity usage = open(DataUsageActivity.class, "calling-activity", "Splash");
        usage.findViewById(R.id.btn_main).performClick();

        await(() -> texts(usage.getWindow().getDecorView()).contains("The plans server can't be reached"));
        assertTrue(texts(usage.getWindow().getDecorView()).contains("The plans server can't be reached"));
    }

    /** Opens the list of PLANS and taps a row. */
    private FullPlanDetailsActivity details(int row) {
        // Every call builds a fresh list and a fresh details screen, so calling details(3) twice
        // gives two separate activities.
        ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, new Intent().putExtra("xml", PLANS)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list);
        // The shadow click runs the list's item listener, and the details screen is then built
        // from the intent that the click started.
        shadowOf(rows).performItemClick(row);
        return Robolectric.buildActivity(FullPlanDetailsActivity.class, started()).setup().get();
    }

    @Test
    public void theListShowsARowPerPlanWithItsLogo() throws Exception {
        ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, new Intent().putExtra("xml", PLANS)).setup().get();

        // Unlike the server path, the rows keep the order of PLANS and show each plan's own price,
        // with no added cost.
        assertEquals(List.of("Negev Basic 19.90 NIS", "WorldSim Travel 15.00 NIS", "Galil Surf 49.90 NIS", "Yarden Smart 29.90 NIS"),
                programs(list));
        ListView rows = (ListView) list.findViewById(R.id.list);
        View bundled = rows.getAdapter().getView(1, null, rows);
        assertEquals("WorldSim", text(bundled, R.id.plan_company));
        // Row 1, with com_id 5, expects the drawable resource logo_5. Row 3 expects its logo to
        // arrive later as a bitmap, hence the await before reading its 120-pixel width.
        assertEquals(R.drawable.logo_5, shadowOf(((ImageView) bundled.findViewById(R.id.plan_logo)).getDrawable()).getCreatedFromResId());
        ImageView served = (ImageView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.plan_logo);
        await(() -> served.getDrawable() instanceof BitmapDrawable);
        assertEquals(120, ((BitmapDrawable) served.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void detailsShowThePlanReadRightToLeftForAnIsraeliOperator() {
        FullPlanDetailsActivity negev = details(0);

        assertEquals("Negev", text(negev, R.id.textView_company_name));
        assertEquals("19.90", text(negev, R.id.textViewPrice));
        // The per-unit lines come from talkPrice 0.25, SMSPrice 0.09 and internetPrice 0.04, shown
        // in cents together with the company name.
        assertEquals("25 Negev cents per minute", text(negev, R.id.calls_text));
        assertEquals("9 Negev cents per SMS", text(negev, R.id.sms_text));
        assertEquals("4 Negev cents per MB", text(negev, R.id.internet_text));
        ViewGroup bullets = (ViewGroup) negev.findViewById(R.id.ListLayout);
        assertEquals(2, bullets.getChildCount());
        // The second bullet is the part after ## in the details string, and its text view must be
        // anchored to the parent's right edge.
        View point = ((ViewGroup) bullets.getChildAt(1)).getChildAt(0);
        assertEquals("No commitment", ((android.widget.TextView) point).getText().toString());
        assertTrue(((RelativeLayout.LayoutParams) point.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);

        FullPlanDetailsActivity world = details(1);
        // For the second plan, 500 talks give a minutes line and 999999 SMS give Unlimited SMS.
        // Zero data, with internetPrice 99999, gives No internet, and its single bullet is
        // anchored to the left.
        assertEquals("500 minutes in the package", text(world, R.id.calls_text));
        assertEquals("Unlimited SMS", text(world, R.id.sms_text));
        assertEquals("No internet", text(world, R.id.internet_text));
        View left = ((ViewGroup) ((ViewGroup) world.findViewById(R.id.ListLayout)).getChildAt(0)).getChildAt(0);
        assertTrue(((RelativeLayout.LayoutParams) left.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_LEFT] != 0);

        FullPlanDetailsActivity galil = details(2);
        assertEquals("Unlimited data", text(galil, R.id.internet_text));
        assertEquals("Unlimited calls", text(details(3), R.id.calls_text));
        // The fourth plan's 1536 MB of data is shown as 1.5 GB, that is 1536/1024.
        assertEquals("1.5 GB of data in the package", text(details(3), R.id.internet_text));
    }

    @Test
    public void choosingAPlanOpensItsPageOrTheContactForm() {
        details(0).findViewById(R.id.choose_plan_btn).performClick();
        Intent page = started();
        // The first plan has a url, so choosing it opens that page in a viewer. The third plan's
        // url is empty, so choosing it opens the contact form instead.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://negev.example", page.getDataString());

        details(2).findViewById(R.id.choose_plan_btn).performClick();
        assertEquals(ContactDetailsActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Kept from contactForm so that a test can pause, stop and destroy the very form it filled in.
     */
    private ActivityController<ContactDetailsActivity> formScreen;

    private ContactDetailsActivity contactForm(String name, String phone) {
        // The form is opened from the third plan's details, so a sent contact carries prog_id 301
        // and that program's name.
        details(2).findViewById(R.id.choose_plan_btn).performClick();
        formScreen = Robolectric.buildActivity(ContactDetailsActivity.class, started()).setup();
        ContactDetailsActivity form = formScreen.get();
        ((android.widget.EditText) form.findViewById(R.id.editName)).setText(name);
        ((android.widget.EditText) form.findViewById(R.id.edit_tel)).setText(phone);
        return form;
    }

    @Test
    public void anEmptyFieldIsMarkedWithTheAlert() throws Exception {
        ContactDetailsActivity form = contactForm("", "0501234567");
        form.findViewById(R.id.send_btn).performClick();

        await(() -> texts(form.getWindow().getDecorView()).contains("Whoops! It seems like you forgot something"));
        assertTrue(texts(form.getWindow().getDecorView()).contains("Whoops! It seems like you forgot something"));
        // Only the empty name gets the error icon. The phone field keeps its normal icon, the
        // button stays enabled and nothing reaches the server.
        assertEquals(R.drawable.man_error, shadowOf(((ImageView) form.findViewById(R.id.icon_FullName)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.phone, shadowOf(((ImageView) form.findViewById(R.id.icon_phone)).getDrawable()).getCreatedFromResId());
        assertTrue(form.findViewById(R.id.send_btn).isEnabled());
        assertTrue(server.contacts.isEmpty());
    }

    @Test
    public void sendingReachesTheServerAndThanks() throws Exception {
        ContactDetailsActivity form = contactForm("Dana Levi", "0501234567");
        form.findViewById(R.id.send_btn).performClick();
        // The fields lock as soon as sending starts, before the server has answered.
        assertFalse(form.findViewById(R.id.editName).isEnabled());

        Intent thanks = awaitStarted();
        // The thanks intent marks its caller with OK, and the message on the thanks screen uses
        // the chosen plan's company name.
        assertEquals("OK", thanks.getStringExtra("calling-activity"));
        Map<String, String> contact = server.contacts.get(0);
        assertEquals("Dana Levi", contact.get("FullName"));
        assertEquals("0501234567", contact.get("NumPhone"));
        assertEquals("301", contact.get("ProgID"));
        assertEquals("Galil Surf", contact.get("ProgName"));

        ThanksActivity screen = Robolectric.buildActivity(ThanksActivity.class, thanks).setup().get();
        assertEquals("Galil will contact you shortly.", text(screen, R.id.textView_thanks_contact_you_shortly));
        screen.findViewById(R.id.thanks_share_box).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // Pressing back starts the usage screen with CLEAR_TOP, marked as coming from Thanks, and
        // finishes the thanks screen.
        screen.onBackPressed();
        Intent back = started();
        assertEquals("Thanks", back.getStringExtra("calling-activity"));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
        SharedPreferences prefs = app.getSharedPreferences("LamaNetPref", Context.MODE_PRIVATE);
        long launches = prefs.getLong("launch_count", 0);
        // When opened with that intent, the usage screen finishes itself at once and leaves
        // launch_count in LamaNetPref as it was.
        assertTrue(Robolectric.buildActivity(DataUsageActivity.class, back).setup().get().isFinishing());
        assertEquals(launches, prefs.getLong("launch_count", 0));
    }

    @Test
    public void aFailedSendUnlocksTheFormAndKeepsNameAndPhone() throws Exception {
        ContactDetailsActivity form = contactForm("Dana Levi", "0501234567");
        // Stopping the server after the form is filled makes the send fail.
        server.stop();
        form.findViewById(R.id.send_btn).performClick();

        await(() -> form.findViewById(R.id.send_btn).isEnabled());
        assertTrue(form.findViewById(R.id.editName).isEnabled());
        await(() -> texts(form.getWindow().getDecorView()).contains("No internet conection !"));
        assertTrue(texts(form.getWindow().getDecorView()).contains("No internet conection !"));

        // After the filled form is destroyed, a new form opened with no extras shows the same name
        // and phone, so these values outlive the activity.
        formScreen.pause().stop().destroy();
        Activity again = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();
        assertEquals("Dana Levi", text(again, R.id.editName));
        assertEquals("0501234567", text(again, R.id.edit_tel));
    }
}
