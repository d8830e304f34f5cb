/*
 * Checks that each home button starts the expected screen, and that this screen, opened from the
 * captured Intent, sets its header text. It does not extend StubbedAppTest, so no ServiceStub is
 * started and nothing waits for the catalog.
 */
package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import in.co.Zenrivo.zenrivo.complain.Select_Complain_Activity;
import in.co.Zenrivo.zenrivo.complain.ViewComplainActivity;
import in.co.Zenrivo.zenrivo.request_new.Select_Request_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void buttonsOpenComplaintRequestAndViewStatus() {
        Dashboard_Activity home = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        assertOpens(home, R.id.btn_complain, Select_Complain_Activity.class, "Complaint");
        assertOpens(home, R.id.btn_request, Select_Request_Activity.class, "Request");
        assertOpens(home, R.id.btn_view_status, ViewComplainActivity.class, "View Status");
    }

    private void assertOpens(Activity home, int button, Class<? extends Activity> screen, String header) {
        home.findViewById(button).performClick();
        // getNextStartedActivity removes the Intent it returns, so each button's check sees only
        // the start that button caused.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        assertEquals(header, ((TextView) opened.findViewById(R.id.tv_header)).getText().toString());
    }
}
