/*
 * Robolectric tests of the custom home page. They check three things: the lifecycle keeps the
 * login parameters from the login event until the logout event; the main screen turns the stub
 * server's groups into list rows; and the header row's layout follows the group's fields. The
 * holder for each row is chosen by the group's style string, and an unknown style falls back to a
 * default holder. Rows appear in the order of the server's JSON, not by position; position instead
 * sets where the header title sits.
 */
package com.syvero.customhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoren.mq.subjects.SubCollector;
import com.syvero.customhomepage.base.BaseViewHolder;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.holder.HomeType1001Holder;
import com.syvero.customhomepage.holder.HomeType10034Holder;
import com.syvero.customhomepage.holder.HomeType1019Holder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.main.MainActivity;
import com.syvero.stubs.HomePageServer;
import com.syvero.stubs.StubServers;
import com.syvero.tutils.JsonConversionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomHomePageJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lifeCycleKeepsTheLoginParamsFromLoginToLogout() {
        // The lifecycle hands back the same Application instance Robolectric runs the test with.
        assertSame(app, CustomHomePageLifeCycle.getApplication());
        Map<String, Object> args = new HashMap<>();
        args.put("application", app);
        args.put("params", Collections.singletonMap("userId", "42"));
        // The "params" map from the login event is what getLoginParams returns afterwards.
        SubCollector.publish("System.loginEvent", args);
        assertEquals("42", CustomHomePageLifeCycle.getLoginParams().get("userId"));

        // The same event arguments sent as a logout leave the login parameters empty.
        SubCollector.publish("System.logoutEvent", args);
        assertTrue(CustomHomePageLifeCycle.getLoginParams().isEmpty());
    }

    @Test
    public void mainScreenShowsTheServersGroupsThroughTheirHolders() throws Exception {
        StubServers.startAll();
        // Keys are unquoted and strings single-quoted; row order follows this array, even though
        // the position values are 1, 0, 2.
        HomePageServer.getInstance().setGroups("["
                + "{title:'Services',style:'1001',position:1,remark:'More',linkUrl:'7',appList:[{appTitle:'Tax'},{appTitle:'Bus'}]},"
                + "{title:'Grid',style:'1019',position:0,appList:[{appTitle:'A',appSubTitle:'a'},{appTitle:'B'},{appTitle:'C'}]},"
                + "{title:'Other',style:'9999',position:2,appList:[{appTitle:'X'}]}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the title, then the refresh frame with the list
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        // Up to 100 rounds of about 50 ms each. Each round lets posted main-thread work run, then
        // forces a measure and layout so the RecyclerView creates its children; 4000 pixels of
        // height leave room for all three rows.
        for (int i = 0; i < 100 && list.getChildCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
        }
        assertEquals(3, list.getChildCount());
        BaseViewHolder first = (BaseViewHolder) list.getChildViewHolder(list.getChildAt(0));
        BaseViewHolder grid = (BaseViewHolder) list.getChildViewHolder(list.getChildAt(1));
        assertEquals(HomeType1001Holder.class, first.getClass());
        assertEquals(HomeType1019Holder.class, grid.getClass());
        // Style 9999 has no holder of its own and gets HomeType10034Holder.
        assertEquals(HomeType10034Holder.class, list.getChildViewHolder(list.getChildAt(2)).getClass());

        View header = first.itemView;
        assertEquals("Services", text(header, R.id.serviceType));
        // The first row hides its divider line, while later rows such as the grid show it.
        assertEquals(View.GONE, header.findViewById(R.id.lineview).getVisibility());
        header.findViewById(R.id.more).performClick();
        // The linkUrl "7" reaches the main screen's more handler, which shows it as a toast.
        assertEquals("7", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, grid.itemView.findViewById(R.id.lineview).getVisibility());

        // three apps in two rows of two: the fourth cell is the empty padding slot
        LinearLayout content = (LinearLayout) ((ViewGroup) grid.itemView).getChildAt(1);
        // Three apps in rows of two make two rows.
        assertEquals(2, content.getChildCount());
        ViewGroup secondRow = (ViewGroup) content.getChildAt(1);
        assertEquals("C", text(secondRow.getChildAt(0), R.id.titleTextview));
        // The padding cell is shown with an empty title.
        assertEquals("", text(secondRow.getChildAt(1), R.id.titleTextview));
        secondRow.getChildAt(0).performClick();
        // Clicking an app cell shows that app's title as a toast.
        assertEquals("C", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerFollowsTheGroupsTitlePositionAndMoreLink() {
        final List<Integer> more = new ArrayList<>();
        LinearLayout item = new LinearLayout(app);
        // The listener only records the jump values passed to onItemMore.
        HomeType1001Holder holder = new HomeType1001Holder(item, new OnItemClickAPP() {
            public void onitemClick(FirstPageInfo info) {
            }

            public void onItemMore(int jump) {
                more.add(jump);
            }
        }, null);

        // Position 1 gives the title a left margin of dimen_50. The linkUrl "x" is not a number
        // and reaches onItemMore as 0, and "more" stays clickable even though remark is empty.
        holder.bindView(group("{title:'T',style:'1001',position:1,remark:'',linkUrl:'x'}"), 3);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.findViewById(R.id.serviceType).getLayoutParams();
        assertEquals(app.getResources().getDimensionPixelOffset(R.dimen.dimen_50), params.leftMargin);
        item.findViewById(R.id.more).performClick();
        assertEquals(Arrays.asList(0), more);

        // The same holder and view are bound again. With no linkUrl, "more" is hidden even though
        // remark is set, and position 2 centres the title.
        holder.bindView(group("{title:'T',style:'1001',position:2,remark:'More'}"), 3);
        assertEquals(View.GONE, item.findViewById(R.id.more).getVisibility());
        params = (RelativeLayout.LayoutParams) item.findViewById(R.id.serviceType).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);

        // An empty title hides the whole title bar.
        holder.bindView(group("{title:'',style:'1001'}"), 3);
        assertEquals(View.GONE, item.findViewById(R.id.tab_title).getVisibility());
    }

    private static AppGroupsBean group(String json) {
        return JsonConversionUtil.fromJson(json, AppGroupsBean.class);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
