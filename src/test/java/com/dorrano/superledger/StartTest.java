/*
 * Runs the whole first start through AppDriver.firstRun, then checks the main screen's labels, the
 * stored user, ledger and categories, and the saved theme flag. It then launches the welcome
 * screen again and reads the intent it starts next, to show the second start skips the first-run
 * steps.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.util.AppPrefs;

/** A new user's first start, and the start after it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void newUserReachesTheMainScreenAndNextStartGoesStraightThere() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");

        assertEquals("小明", AppDriver.text(main, "UserTextView2AvatarView"));
        assertEquals("日常账本", AppDriver.text(main, "LedgerTextView"));
        // Database reads go through offMain so they run off the main thread.
        List<UserEntity> users = AppDriver.offMain(() -> UserModel.getInstance().loadUsers(false));
        assertEquals(1, users.size());
        Ledger ledger = AppDriver.offMain(() -> DataHelper.getLedgerAt(users.get(0), 0));
        assertEquals("日常账本", ledger.name);
        // A new ledger starts with three categories.
        assertEquals(3, AppDriver.offMain(() -> DataHelper.getCategories(ledger)).size());
        // The theme step went on with the theme picked there.
        assertTrue(AppPrefs.prefs.getBoolean("THEME_SELECT_GUIDED", false));

        WelcomeActivity welcome = AppDriver.launch();
        Intent next = AppDriver.next(welcome);
        // The next screen is MainActivity, opened by an explicit intent that carries no action.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getAction());
    }
}
