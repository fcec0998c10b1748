/*
 * Opens three information screens from home menu items 3, 4 and 5 and checks what each shows and
 * which intent its taps start. open keeps the home activity in a field, so a test can resume it
 * afterwards and see the shared title change back.
 */
package com.selroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selroto.AppTestBase;
import com.selroto.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** How To Play, Notice Board and Transaction Details, opened from the home menu. */
public class InformationScreensTest extends AppTestBase {

    private MainActivity home;

    /**
     * Clicks the menu item and checks that the started intent names the expected class. It then
     * builds that screen from the same intent, so any extras reach it.
     */
    private <T extends Activity> T open(int item, Class<T> screen) throws Exception {
        home = home();
        shadowOf(home).clickMenuItem(item);
        Intent next = nextStarted(home);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void howToPlayShowsTheLink() throws Exception {
        answers.put("HowToPlayLink", "{\"status\":true,\"data\":[{\"link\":\"https://example.org/x\",\"text\":\"How it works\"}]}");
        ActivityHowToPlay screen = open(3, ActivityHowToPlay.class);
        assertEquals("GET", request("HowToPlayLink").getMethod());
        TextView link = screen.findViewById(R.id.tvYoutubeLinksURL);
        // The link text is filled in only after the GET answer is handled, so the test waits for
        // it.
        until(() -> "https://example.org/x".equals(link.getText().toString()));
        assertEquals("How it works", ((TextView) screen.findViewById(R.id.tvDescription)).getText().toString());
        // MainActivity.textview_title is static, so the child screen writes its title onto the
        // home activity's view. Resuming home at the end sets it back to "Selroto".
        assertEquals("How To Pay", MainActivity.textview_title.getText().toString());
        link.performClick();
        // With a link present, the tap opens it in a VIEW intent and shows no dialog.
        assertNull(dialogMessage());
        Intent view = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/x", view.getDataString());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals("Selroto", MainActivity.textview_title.getText().toString());
    }

    @Test
    public void howToPlayWithoutLinkSaysSo() throws Exception {
        ActivityHowToPlay screen = open(3, ActivityHowToPlay.class);
        // No answer is registered here, so the link stays unset and the tap shows the
        // not-available dialog instead of opening anything.
        request("HowToPlayLink");
        screen.findViewById(R.id.tvYoutubeLinksURL).performClick();
        assertEquals("Temporary video not avilable!", dialogMessage());
    }

    @Test
    public void noticeBoardOpensChatWithAdmin() throws Exception {
        ActivityNoticeBoard screen = open(4, ActivityNoticeBoard.class);
        TextView admin = screen.findViewById(R.id.tvAdminMobile);
        assertEquals("9876543210", admin.getText().toString());
        admin.performClick();
        Intent chat = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // Only the start and end of the chat address are checked. The phone parameter must be the
        // admin number shown on screen.
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://api."));
        assertTrue(chat.getDataString(), chat.getDataString().endsWith("/send?phone=9876543210"));
    }

    @Test
    public void transactionDetailsBackArrowGoesHome() throws Exception {
        ActivityTransactionDetails screen = open(5, ActivityTransactionDetails.class);
        screen.findViewById(R.id.imageLeft_arrow).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
