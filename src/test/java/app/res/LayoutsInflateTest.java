/*
 * Inflates every layout of the app under the app theme, each into a new FrameLayout. A line is
 * collected for each failure, so one run reports every layout that does not inflate.
 */
package app.res;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorrano.superledger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates with the app theme, into a parent as the code inflates it. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field layout : R.layout.class.getFields()) {
            // R.layout also lists the libraries' layouts, so only names with a file in the
            // module's layout folder count. The path is relative and resolves against the working
            // directory the tests run in.
            if (!new File("src/main/res/layout/" + layout.getName() + ".xml").exists()) {
                continue; // the libraries' own layouts
            }
            count++;
            try {
                // Attaching to a FrameLayout gives the root a parent, so its layout parameters are
                // read as they are when the app inflates it.
                inflater.inflate(layout.getInt(null), new FrameLayout(context), true);
            } catch (RuntimeException e) {
                // The report keeps the deepest exception in the cause chain.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(layout.getName() + ": " + cause);
            }
        }
        // More than 80 layouts must have been tried, so a path that skips every file cannot pass
        // unnoticed.
        assertTrue(count > 80);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
