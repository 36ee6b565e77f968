/*
 * Logs in with an email account, opens the profile page from the Me tab, and changes the nickname,
 * gender and birthday through their dialogs. After each change it checks the page, and where it
 * applies, UserHelper's stored PersonInfo. At the end it reads the account back from the backend
 * and checks that all three values were sent. Signing out from the page returns to the main screen
 * logged out.
 */
package com.music.vozee.account;

import static com.music.vozee.account.AccountSteps.backend;
import static com.music.vozee.account.AccountSteps.dialogWith;
import static com.music.vozee.account.AccountSteps.screenName;
import static com.music.vozee.account.AccountSteps.string;
import static com.music.vozee.account.AccountSteps.tapInDialog;
import static com.music.vozee.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.music.vozee.R;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.start.AppDriver;
import com.music.vozee.ui.dialogs.DateSelectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile page (ProfileFragment in SimplePageActivity), opened from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private AppDriver d;

    @After
    public void leaveTheApp() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void editsNicknameGenderAndBirthdayThenSignsOut() throws Exception {
        d = AppDriver.toMainInDownloadMode();
        AccountSteps.logInWithEmail(d, "pat@example.com", "pat12345");
        // The uid is kept so the backend can be asked for this same account after the edits.
        String uid = UserHelper.getUid();
        d.tap("rl_pro_info");
        assertEquals("SimplePageActivity", screenName(d));
        assertEquals("pat@example.com", text(d.find("tv_email")));
        assertEquals(string(R.string.male), text(d.find("tv_gender")));

        // An empty nickname is refused on the page.
        d.tap("ly_set_nickname");
        ((EditText) dialogWith("ed_name").findViewById(R.id.ed_name)).setText("");
        tapInDialog(d, "tv_yes");
        assertEquals(string(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());

        // A nickname with a nanoTime suffix can only be found in the backend reply if this run
        // saved it, not an earlier one.
        String nickname = "Pat " + System.nanoTime();
        d.tap("ly_set_nickname");
        ((EditText) dialogWith("ed_name").findViewById(R.id.ed_name)).setText(nickname);
        tapInDialog(d, "tv_yes");
        d.idle(1000);
        assertEquals(nickname, text(d.find("tv_nickname")));
        assertEquals(nickname, UserHelper.getPersonInfo().user_name);

        d.tap("ly_set_gender");
        tapInDialog(d, "ly_female");
        d.idle(1000);
        assertEquals(string(R.string.female), text(d.find("tv_gender")));

        d.tap("ly_set_birthday");
        DateSelectDialog dates = (DateSelectDialog) dialogWith("dp_datepicker");
        // DatePicker months count from zero, so month 4 is May and the page shows "1991-05-17".
        dates.getDatePicker().updateDate(1991, 4, 17);
        tapInDialog(d, "tv_yes");
        d.idle(1000);
        assertEquals("1991-05-17", text(d.find("tv_birthady")));

        String stored = backend("pull_user_info", "uid", uid);
        assertTrue(stored, stored.contains("\"user_name\":\"" + nickname + "\""));
        // Choosing female is stored on the backend as user_gender "2".
        assertTrue(stored, stored.contains("\"user_gender\":\"2\""));
        assertTrue(stored, stored.contains("\"user_birth\":\"1991-05-17\""));

        // The profile page's sign-out closes the page and clears UserHelper's login without a
        // confirm dialog.
        d.tap("tv_sign_out");
        assertEquals("MainActivity", screenName(d));
        assertFalse(UserHelper.isLogin());
    }
}
