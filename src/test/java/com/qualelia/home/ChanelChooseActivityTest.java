/*
 * Checks that choosing a channel in ChanelChooseActivity is stored through LiteOrm as the fourth
 * of the user's channels and replaces it on a later choice. The activity fills its other grid from
 * the stub server's ArticleClass answer and its user grid from the stored channels. The test picks
 * from the other grid, lets the main looper run the delayed move, presses back to save, and reads
 * the stored rows; the second round shows that the stored channel is no longer offered and that a
 * new pick replaces it.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.qualelia.Await;
import com.qualelia.app.R;
import com.qualelia.bean.ChannelItem;
import com.qualelia.util.LiteOrmInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The channel grid from ArticleClass; the chosen fourth channel is kept through LiteOrm. */
@RunWith(RobolectricTestRunner.class)
public class ChanelChooseActivityTest {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@Test
	public void pickedChannelIsSavedAsTheFourth() {
		ChanelChooseActivity a = Robolectric.buildActivity(ChanelChooseActivity.class).setup().get();
		GridView user = (GridView) a.findViewById(R.id.userGridView);
		GridView other = (GridView) a.findViewById(R.id.otherGridView);
		// The server offers 5 channels; the user grid starts with 3.
		Await.until(() -> other.getAdapter().getCount() == 5);
		assertEquals(3, user.getAdapter().getCount());
		// Lays out the grid's child views so getChildAt(1) is a real row for the click.
		shadowOf(other).populateItems();
		other.performItemClick(other.getChildAt(1), 1, 1);
		// Sixty milliseconds of main-looper time let the move to the user grid finish before
		// counting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		assertEquals(4, other.getAdapter().getCount());
		// Pressing back is what saves the user grid through LiteOrm.
		a.findViewById(com.dalrozo.vj.R.id.back).performClick();
		List<ChannelItem> saved = LiteOrmInstance.getSingleInstance().query(ChannelItem.class);
		assertEquals(4, saved.size());
		assertEquals("科技", saved.get(3).getName());

		ChanelChooseActivity again = Robolectric.buildActivity(ChanelChooseActivity.class).setup().get();
		GridView other2 = (GridView) again.findViewById(R.id.otherGridView);
		// The reopened screen offers 4 channels, leaving out the one already stored, and the user
		// grid starts with that fourth channel.
		Await.until(() -> other2.getAdapter().getCount() == 4);
		assertEquals(4, ((GridView) again.findViewById(R.id.userGridView)).getAdapter().getCount());
		// the channel after the stored one keeps its own id, so it replaces the fourth without overwriting another
		shadowOf(other2).populateItems();
		other2.performItemClick(other2.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		again.findViewById(com.dalrozo.vj.R.id.back).performClick();
		saved = LiteOrmInstance.getSingleInstance().query(ChannelItem.class);
		assertEquals(4, saved.size());
		// Four rows are still stored, so the new pick replaced the fourth instead of adding a
		// fifth.
		assertEquals("生活", saved.get(3).getName());
	}
}
